/*
 * Declares back, a progress message by resource id, and a call request for a company and user
 * index.
 */
package app.presenter;

public interface ProgressView extends BaseView {

    void askCallContact(int companyIndex, int userIndex);
    void onBack();
    void setProgressMessage(int resId);
}
