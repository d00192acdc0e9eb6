package app.presenter;

public interface AdminView extends BaseView {

    void openUsers();

    void openRoles();

    void openLogs();

    void openAdminSettings();

    void openBackup();

    void exportData();

    void setEnabledRange(int startIndex, int endIndex, boolean enabled);

    void setMaintenanceMode(boolean enabled);

    void setRowVisible(int index, boolean visible);

    void onRestart();

    void onReload();

    void onSignOut();

    void onRefreshAll();

    void showLicense();

    void showAbout();

    void showHelp();

    void selectTab(int index);
}
