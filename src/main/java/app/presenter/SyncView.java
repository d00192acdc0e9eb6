package app.presenter;

public interface SyncView extends BaseView {

    void onSyncStart();
    void onSyncDone();
    void onSyncCancel();
    void onBack();

    void setSyncing(boolean syncing);
}
