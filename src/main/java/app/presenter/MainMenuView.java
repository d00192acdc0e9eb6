/*
 * Declares main-menu actions: open construction or task groups, sync all, log out, go back, show
 * content, and report the app version name.
 */
package app.presenter;

public interface MainMenuView extends BaseView {

    void openConstructionMain();
    void onBack();
    void onSyncAll();

    String getVersionName();

    void openTaskGroups();
    void onLogout();

    void showContent();
}
