package app.presenter;

import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

/**
 * View contract for the registration list, extending BaseView.
 */
public interface RegistrationListView extends BaseView {

    void startSync();

    void refreshList();

    void openProject();

    void openArchive();

    void onBack();

    /**
     * Takes the position of the property in the drop-down.
     */
    void selectProperty(int position);

    void openSettings();

    void newRegistration(RegistrationTypeEnum registrationType);
}
