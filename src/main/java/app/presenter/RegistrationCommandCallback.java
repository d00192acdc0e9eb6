/*
 * Relays command dispatcher outcomes to RegistrationPresenter. Errors and warnings are both shown
 * as a message while the screen stays open, and completion closes the screen with RESULT_OK. The
 * presenter creates one instance per dispatched command.
 */
package app.presenter;

import android.app.Activity;

import app.CommandCallback;

/**
 * Handles forward completed events from the command dispatcher.
 */
class RegistrationCommandCallback implements CommandCallback {
    final RegistrationPresenter presenter;

    RegistrationCommandCallback(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String s) {
        presenter.showMessage2(s);
    }

    @Override
    public void onWarning(String s) {
        presenter.showMessage2(s);
    }

    @Override
    public void onComplete() {
        presenter.closeActivity(Activity.RESULT_OK);
    }
}
