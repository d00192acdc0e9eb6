package app.presenter;

public interface DashboardView extends BaseView {

    void openProjects();
    void openReports();
    void refreshStats();
    void openSettings();
    void openTasks();
    void openMessages();
    void openCalendar();
    void logout();
    void openSync();
}
