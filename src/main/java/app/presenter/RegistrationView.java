/*
 * Adds back, filter and new-registration actions to the status callbacks of StateView.
 */
package app.presenter;

public interface RegistrationView extends StateView {

    void onBack();
    void onFilter();
    void onNewRegistration();
}
