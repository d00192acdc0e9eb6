/*
 * Declares per-item status setters taking an item index and a flag, opening a registration by
 * index, and choosing the registration type.
 */
package app.presenter;

public interface StateView extends BaseView {

    void setRejected(int index, boolean rejected);
    void setDone(int index, boolean done);
    void setNotApproved(int index, boolean notApproved);
    void askOpenRegistration(int index);
    void setCompleted(int index, boolean completed);
    void selectRegistrationType(int index);
}
