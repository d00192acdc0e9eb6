/*
 * Screen contract that adds a single close call to ScreenView.
 */
package app.ui.presenter.view;

public interface CloseableView extends ScreenView {
    void close();
}
