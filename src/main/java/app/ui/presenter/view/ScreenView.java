package app.ui.presenter.view;

/**
 * The view a BasePresenter drives: a BaseView plus the screen calls the presenters make, each
 * handed on to the BaseView member that does the job.
 */
public interface ScreenView extends BaseView {

    /** Closes the screen (AjourActivity.onShow finishes the activity). */
    default void closeScreen() {
        onShow();
    }

    /** Shows the progress spinner with the given message resource. */
    default void showProgress(int messageId) {
        onDialogConfirmed(messageId);
    }

    /** Hides the progress spinner shown by showProgress. */
    default void hideProgress() {
        onDestroy2();
    }

    /** Shows the given message resource as a toast. */
    default void showToast(int messageId) {
        onDialogDismissed(messageId);
    }
}
