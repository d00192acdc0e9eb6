/*
 * Declares callbacks to filter, sync, reload the list, open a task group by id, and go back.
 */
package app.presenter;

public interface DrawerView extends BaseView {

    void openFilter();
    void onViewCreated();
    void openTaskGroup(int taskGroupId);
    void startSync();

    void onBack();
    void reloadList();
}
