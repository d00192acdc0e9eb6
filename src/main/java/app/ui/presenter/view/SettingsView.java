package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.TaskGroupItem;

/**
 * View that binds one TaskGroupItem, shows its activated or rejected state and offers the photo
 * source picker.
 */
public interface SettingsView extends ScreenView {
    void bindSetting(TaskGroupItem setting);
    void showPhotoSourcePicker(int value);
    void showRejected(boolean rejected);
    void showActivated(boolean activated);
}
