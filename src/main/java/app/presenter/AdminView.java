/*
 * Declares the actions an administration screen sends to its presenter: import and export,
 * password and support requests, remote control, project creation, level selection, photo scaling
 * and quality, language, and save, cancel or back.
 */
package app.presenter;

public interface AdminView extends BaseView {

    void importData();

    void askForgetPassword();

    void askDialSupport();

    void showSupport();

    void openCreateProject();

    void showAdvanced();

    void setSublevelSelected(int parent, int index, boolean checked);

    void setScalePhotos(boolean checked);

    void setLevelSelected(int groupPosition, boolean checked);

    void onBack();

    void onCancel();

    void exportData();

    void onSave();

    void showPhotoQuality();

    void showProjectLevels();

    void askRemoteControl();

    void selectLanguage(int index);
}
