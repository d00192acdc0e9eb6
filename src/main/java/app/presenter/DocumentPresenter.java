/*
 * Resolves a stored file's path once at construction, hands it to the view to display, and reports
 * the tag back as the result when a dialog is confirmed.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.data.access.FileManager;
import app.data.access.FileStore;

import com.dorrolin.ajourdemo.dto.File;

import java.util.UUID;

public class DocumentPresenter extends BasePresenter<com.dorrolin.ajourdemo.ui.activity.MessageView> implements BasicView {

    private final String fileTitle;
    private int tag;

    public DocumentPresenter(com.dorrolin.ajourdemo.ui.activity.MessageView view, Bundle state, UUID fileId, int tag) {
        super(view, state);
        this.tag = tag;
        FileStore fileService = new FileManager();
        File file = fileService.findFile(fileId);
        fileTitle = fileService.getFilePath(file, fileService.getFileAccess(file));
    }

    @Override
    public void onDialogConfirmed(int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("Tag", tag);

        // Result code 1 equals Activity.RESULT_FIRST_USER; requestCode is ignored.
        setResultIntent (1, intent);
    }

    public void showDocument() {
        getView().showImage(fileTitle);
    }

    public void closeWithResult() {
        // Closing this way sends no Tag extra.
        closeActivity(Activity.RESULT_CANCELED);
    }
}
