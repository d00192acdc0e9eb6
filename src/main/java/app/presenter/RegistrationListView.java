package app.presenter;

import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

/**
 * View contract for the registration list, extending BaseView.
 */
public interface RegistrationListView extends BaseView {

    void hideFilters();

    void refreshList();

    void showEmptyState();

    void showError();

    void showFilters();

    /**
     * Takes the registration id as an int, not a UUID.
     */
    void showItem(int registrationId);

    void showLoading();

    void showRegistrationType(RegistrationTypeEnum registrationType);
}
