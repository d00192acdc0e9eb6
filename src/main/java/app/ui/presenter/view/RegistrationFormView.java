/*
 * Screen contract that adds nothing to ScreenView beyond its own type name.
 */
package app.ui.presenter.view;

public interface RegistrationFormView extends ScreenView {
}
