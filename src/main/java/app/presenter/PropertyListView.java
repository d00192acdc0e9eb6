/*
 * Extends the per-item status callbacks of StateView with list navigation: refresh, selecting a
 * level or going up one, opening drawings or the archive, filter, sync, photo source and drawing
 * naming.
 */
package app.presenter;

public interface PropertyListView extends StateView {

    void onRefresh();
    void onBack();
    void onPhotoSourcePicked(int index);
    void startSync();
    void openFilter();
    void selectLevel(int index);
    void openDrawing(int index);
    void askGoToRegistration();
    void openArchive();

    void levelUp();
    void askPhotoDrawingName();
}
