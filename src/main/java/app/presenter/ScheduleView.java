/*
 * Declares callbacks for a list screen: sorting, searching, expanding, opening and acting on items
 * by position, choosing a property, week navigation and adding events, sync, BIM, and sharing,
 * saving, renaming, deleting or making files available, plus close.
 */
package app.presenter;

public interface ScheduleView extends BaseView {

    void setSortOrder(int index);
    void onAddEvent();
    void goUp();
    void onNextWeek();
    void onViewCreated();
    boolean isBimEnabled();
    void onClose();
    void cancelSave();
    void expandAll();
    void startSync();
    void selectProperty(int index);
    void showItemActions(int position);
    void openBim();
    void saveSharedFile();
    void openItem(int position);
    void onCloseSchedule();
    void onSearch();
    void shareFile();
    void renameFile();
    void deleteFile();
    void makeAvailable();
}
