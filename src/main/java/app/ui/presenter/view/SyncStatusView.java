package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.TaskFilterState;

/**
 * View that lists TaskFilterState sync items, with show, remove, bind, mark-synced and progress
 * calls.
 */
public interface SyncStatusView extends ScreenView {
    void showSyncItem(TaskFilterState clusterItem);
    void showSyncError(String string);
    void removeSyncItem(TaskFilterState clusterItem);
    void refreshSync();
    float getSyncProgress();
    void bindSyncItem(TaskFilterState clusterItem);
    void markSynced(TaskFilterState clusterItem);
}
