/*
 * Shows one stored photo and lets the user draw on it, saving the drawing over the Original image.
 * The file record is looked up once in the constructor, filePath tracks which stored copy is on
 * screen, and viewModel holds button state that is rebound after each change. Saving first makes
 * sure a Clean copy exists, then draws the sketch onto the decoded image. It writes the result to
 * the Original path, sets the content state, rebuilds the Thumbnail and saves the record.
 * resetDrawing and cancelDrawing swap filePath to the Clean copy and back through pendingReload,
 * and with editable false, deleting, drawing and saving do nothing.
 */
package app.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.prefs.ImageDecoder;
import app.data.prefs.ImageKind;
import app.data.prefs.ImageSize;
import app.data.prefs.Logger;
import app.ui.presenter.view.ImageView2;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.FileStatus;
import com.dorrolin.ajourdemo.dto.enums.FileContentState;
import com.dorrolin.ajourdemo.ui.viewmodels.ButtonVisibility;

import java.util.UUID;

public class PhotoEditPresenter extends BasePresenter<ImageView2> implements DashboardView {
    private final File file;
    /**
     * Path of the copy on screen: first the path of the kind getFileAccess reports, later changed
     * by save, reset and cancel.
     */
    private String filePath;
    /**
     * Returned to the caller under "Tag" when deletion is confirmed.
     */
    private int tag;
    private final FileManager repository;
    /**
     * True only while resetDrawing has put the Clean copy on screen, until cancelDrawing restores
     * the current path.
     */
    private boolean pendingReload;
    private ButtonVisibility viewModel;
    private final boolean editable;

    public enum PhotoViewMode {
        Show, Draw
    }

    public PhotoEditPresenter(ImageView2 view, Bundle savedInstanceState, UUID fileId, int tag, boolean editable) {
        super(view, savedInstanceState);
        this.tag = tag;
        this.editable = editable;
        this.pendingReload = false;
        this.repository = new FileManager();
        this.file = repository.findFile(fileId);
        this.filePath = computeFilePath();
        initViewModel();
    }

    /**
     * Asks the repository which kind to use for the file and returns that kind's path.
     */
    private String computeFilePath() {
        ImageKind fileKind = repository.getFileAccess(file);
        return repository.getFilePath(file, fileKind);
    }

    private void showImage() {
        getView().showImagePath(filePath);
    }

    private void refreshImage() {
        initViewModel();
        showImage();
    }

    private void decodeAndStoreBitmap() {
        Bitmap bitmap = null;

        try {
            // If no Clean kind exists yet, one is created before the Original is overwritten
            // below, and the state becomes Augmented.
            if (!repository.isAvailableFor(file, ImageKind.Clean)) {
                repository.createKind(file, ImageKind.Clean);
                repository.setContentState(file, FileContentState.Augmented);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A mutable bitmap can be drawn on in place, and RGB_565 uses two bytes per pixel, so
            // a 4096x4096 image takes 32 MiB instead of 64 with ARGB_8888.
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            bitmap = BitmapFactory.decodeFile(filePath, options);
            // decodeFile returns null when it cannot decode, and throwing sends control to the
            // catch, so nothing is saved.
            if (bitmap == null)
                throw new IllegalStateException("Could not decode " + filePath);

            getView().drawSketchOn(bitmap);

            // The drawn bitmap is always written to the Original path, even when filePath pointed
            // at the Clean copy.
            String newPath = repository.getFilePath(file, ImageKind.Original);
            ImageDecoder.saveBitmap(newPath, bitmap);

            markUpdated();

            // The Thumbnail kind is recreated whenever the Original is rewritten.
            repository.createKind(file, ImageKind.Thumbnail);
            repository.markEntityUpdated(file);
            repository.updateFile(file);
            // filePath changes only after every step succeeded, so on any exception it keeps its
            // old value.
            filePath = newPath;

        } catch (Exception ex) {
            // Failures are only logged, and saveDrawing still refreshes and returns to Show mode.
            Logger.logException(ex);
        } finally {
            if (bitmap != null) {
                // Recycling in finally frees the pixel memory on both success and failure.
                bitmap.recycle();
            }
        }
    }

    private void markUpdated() {
        FileStatus status = repository.getStatus(file);
        // Augmented is kept once set, and any other or missing status becomes Updated. Example:
        // the first save that created the Clean copy stays Augmented.
        if (status == null || status.getFileContentState() != FileContentState.Augmented) {
            repository.setContentState(file, FileContentState.Updated);
        }
    }

    private void initViewModel() {
        FileStore fileRepository = new FileManager();
        // Buttons are visible whenever editable, enabled only with an Original copy, and editable
        // only with a Clean copy. Example: an editable file with only an Original is visible and
        // enabled but not editable.
        boolean hasClean = fileRepository.isAvailableFor(file, ImageKind.Clean);
        boolean hasOriginal = fileRepository.isAvailableFor(file, ImageKind.Original);

        viewModel = new ButtonVisibility();
        viewModel.setVisible(editable);
        viewModel.setEnabled(editable && hasOriginal);
        viewModel.setEditable(editable && hasClean);
    }

    @Override
    public void askDeletePhoto() {
        if (editable) {
            showDialogRes(R.string.photo_delete_photo, R.string.photo_confirm_delete_photo, 0);
        }
    }

    @Override
    public void undoStroke() {
        getView().removeLastPath();
    }

    @Override
    public void onDialogConfirmed(int id) {
        // Id 0 comes from the delete prompt in askDeletePhoto. The caller gets result code 1 with
        // the Tag.
        if (id == 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Tag", tag);
            setResultIntent(1, returnIntent);
        } else if (id == 1) {
            // Id 1 comes from the resize prompt in startDrawing; after resizing to the 4096x4096
            // limit and refreshing, startDrawing runs again and repeats the size check.
            ImageSize maxSize = new ImageSize(4096, 4096);
            ImageDecoder.resizeFile(filePath, maxSize);
            refreshImage();
            startDrawing();
        }
    }

    @Override
    public void showPhoto() {
        // Buttons are bound before the image is shown.
        getView().bindButtons(viewModel);
        showImage();
    }

    @Override
    public void onBack() {
        closeActivity(0);
    }

    @Override
    public void startDrawing() {
        if (editable) {
            // Example: a 4096x3000 image enters Draw mode directly, while 5000x3000 asks with
            // dialog id 1.
            ImageSize size = ImageDecoder.getImageSize(filePath);
            // Drawing is only allowed on images up to 4096x4096; larger ones must be resized first
            if (size.getWidth() <= 4096 && size.getHeight() <= 4096) {
                getView().bindImageSource(PhotoViewMode.Draw);
                getView().bindButtons(viewModel);
            } else {
                showDialogRes(R.string.photo_confirm_resize_photo_title, R.string.photo_confirm_resize_photo, 1);
            }
        }
    }

    @Override
    public void cancelDrawing() {
        getView().bindImageSource(PhotoViewMode.Show);
        // pendingReload is set by resetDrawing when the Clean copy is shown. Leaving that view
        // recomputes the path from the file's current kind.
        if (pendingReload) {
            filePath = computeFilePath();
            pendingReload = false;
            viewModel.setEditable(true);
            getView().bindButtons(viewModel);
            showImage();
        }
    }

    @Override
    public void onFirstStroke() {
        // After the first stroke the editable state is turned on and the buttons are rebound.
        viewModel.setEditable(true);
        getView().bindButtons(viewModel);
    }

    @Override
    public void resetDrawing() {
        // Shows the Clean copy when one exists and flags pendingReload; the editable state is
        // turned off either way.
        if (repository.isAvailableFor(file, ImageKind.Clean)) {
            filePath = repository.getFilePath(file, ImageKind.Clean);
            pendingReload = true;
            showImage();
        }

        viewModel.setEditable(false);
        getView().bindButtons(viewModel);
    }

    @Override
    public void saveDrawing() {
        if (!editable) {
            return;
        }

        // After saving, refreshImage rebuilds the buttons from the stored kinds before the view
        // goes back to Show mode.
        decodeAndStoreBitmap();
        refreshImage();

        getView().bindImageSource(PhotoViewMode.Show);
    }
}
