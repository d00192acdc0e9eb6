package app.presenter;

public interface SyncView extends BaseView {

    void onSyncStart();
    void onSyncDone();
    void onSyncCancel();
    void onSyncRetry();

    void setSyncing(boolean syncing);
}
