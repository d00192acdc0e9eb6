package app.ui.presenter.view;

import android.graphics.Bitmap;

import app.presenter.PhotoEditPresenter;

import com.dorrolin.ajourdemo.ui.viewmodels.ButtonVisibility;

/**
 * View that shows an image path and draws the sketch onto a bitmap, with source mode and button
 * visibility bound separately.
 */
public interface ImageView2 extends ScreenView {
    void drawSketchOn(Bitmap bitmap);
    void bindImageSource(PhotoEditPresenter.PhotoViewMode photoViewMode);

    void bindButtons(ButtonVisibility buttonVisibility);

    void showImagePath(String path);
    void removeLastPath();
}
