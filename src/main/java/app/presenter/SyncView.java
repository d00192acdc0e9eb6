/*
 * Declares sync start and cancel, choosing all properties, view creation and back.
 */
package app.presenter;

public interface SyncView extends BaseView {

    void onSyncCancel();
    void onSyncStart();
    void onViewCreated();
    void onBack();

    void setSyncAllProperties(boolean all);
}
