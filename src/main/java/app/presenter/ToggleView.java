/*
 * Declares filter callbacks: one switch per status (ready, rejected, expired, done, activated)
 * plus all statuses, all projects, property choice, and save, cancel, show or reset.
 */
package app.presenter;

public interface ToggleView extends BaseView {

    void onCancel();
    void onSave();
    void setStatusReady(boolean enabled);
    void showFilter();
    void setStatusRejected(boolean enabled);
    void selectProperty(int index);
    void setAllStatuses(boolean enabled);
    void setStatusExpired(boolean enabled);
    void setStatusDone(boolean enabled);
    void setAllProjects(boolean enabled);

    void setStatusActivated(boolean enabled);
    void resetFilter();
}
