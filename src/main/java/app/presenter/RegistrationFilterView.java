package app.presenter;

import app.data.prefs.ImageKind;

import java.util.UUID;

/**
 * View contract for the registration filter screen, extending BaseView.
 */
public interface RegistrationFilterView extends BaseView {

    void closeScreen();

    String getName();

    String getSubtitle();

    /**
     * A selection carries both the item id and its ImageKind.
     */
    void onHierarchyItemSelected(UUID id, ImageKind kind);

    void onCategorySelected(Integer index, Integer scrollOffset);

    void showFilterScreen();

    void showContacts();
}
