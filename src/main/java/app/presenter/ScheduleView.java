package app.presenter;

public interface ScheduleView extends BaseView {

    void setSelectedDay(int day);
    void onAddEvent();
    void onPrevWeek();
    void onNextWeek();
    void showToday();
    boolean isEditable();
    void clearSelection();
    void onRefresh();
    void expandAll();
    void collapseAll();
    void setViewMode(int mode);
    void removeEvent(int index);
    void scrollToTop();
    void confirmDelete();
    void highlightDay(int day);
    void onCloseSchedule();
    void onSearch();
    void shareFile();
    void renameFile();
    void deleteFile();
    void makeAvailable();
}
