/*
 * Declares callbacks to show or delete a photo and to run a drawing session: start, first stroke,
 * undo, reset, save, cancel, plus back.
 */
package app.presenter;

public interface DashboardView extends BaseView {

    void askDeletePhoto();
    void undoStroke();
    void showPhoto();
    void onBack();
    void startDrawing();
    void cancelDrawing();
    void onFirstStroke();
    void resetDrawing();
    void saveDrawing();
}
