package app.presenter;

import app.data.prefs.ImageKind;

import java.util.UUID;

/**
 * Contract for the building part data screen, extending BaseView.
 */
public interface RegistrationFilterView extends BaseView {

    void closeScreen();

    String getUserName();

    String getCompanyName();

    /**
     * A selection carries both the file id and its ImageKind.
     */
    void openFile(UUID fileId, ImageKind kind);

    void loadBuildingPart(Integer buildingPartId, Integer propertyId);

    void startSync();

    void showContacts();
}
