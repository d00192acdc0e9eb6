/*
 * Declares login submission, system selection, creation and removal callbacks, plus version
 * lookup, extending BaseView.
 */
package app.presenter;

public interface LoginView extends BaseView {

    void onLoginSubmit(String username, String password);
    void askRemoveSystem();
    void onResume();
    void openCreateSystem();
    void selectSystem(int index);

    String getVersionName();
}
