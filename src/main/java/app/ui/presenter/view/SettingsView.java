package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.TaskGroupItem;

/**
 * View that binds one TaskGroupItem setting together with its value, enabled and checked state.
 */
public interface SettingsView extends ScreenView {
    void bindSetting(TaskGroupItem setting);
    void setSettingValue(int value);
    void setSettingEnabled(boolean enabled);
    void setSettingChecked(boolean checked);
}
