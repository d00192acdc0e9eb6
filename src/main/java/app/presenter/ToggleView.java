package app.presenter;

public interface ToggleView extends BaseView {

    void enableAll();
    void disableAll();
    void setAutoSync(boolean enabled);
    void onToggleChanged();
    void setNotifications(boolean enabled);
    void setLevel(int level);
    void setVibrate(boolean enabled);
    void setSound(boolean enabled);
    void setLocationTracking(boolean enabled);
    void setDarkMode(boolean enabled);

    void setEnabled(boolean enabled);
    void reload();
}
