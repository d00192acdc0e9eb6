package app.ui.presenter.view;

/**
 * The view a BasePresenter drives: a BaseView plus the screen calls the presenters make, each
 * handed on to the BaseView member that does the job.
 */
public interface ScreenView extends BaseView {

    /** Closes the screen (AjourActivity.finishScreen finishes the activity). */
    default void closeScreen() {
        finishScreen();
    }

    /** Shows the progress spinner with the given message resource. */
    default void showProgress(int messageId) {
        showSpinner(messageId);
    }

    /** Hides the progress spinner shown by showProgress. */
    default void hideProgress() {
        hideSpinner();
    }

    /** Shows the given message resource as a toast. */
    default void showToast(int messageId) {
        showMessageToast(messageId);
    }
}
