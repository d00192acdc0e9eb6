package app.ui.presenter.view;

import android.graphics.Bitmap;

import app.presenter.PhotoEditPresenter;

import com.dorrolin.ajourdemo.ui.viewmodels.ButtonVisibility;

/**
 * View that shows a bitmap or an image path, with source mode and button visibility bound
 * separately.
 */
public interface ImageView2 extends ScreenView {
    void showImage(Bitmap bitmap);
    void bindImageSource(PhotoEditPresenter.PhotoViewMode photoViewMode);

    void bindImage(ButtonVisibility buttonVisibility);

    void showImagePath(String path);
    void reloadImage();
}
