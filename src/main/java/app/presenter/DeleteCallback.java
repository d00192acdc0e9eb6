/*
 * Handles the delete action on an archive item by asking the presenter's file repository whether
 * the item may go, then choosing what the view shows. A file still in use only gets a toast. A
 * file that is unused gets a confirmation naming it, with code 1. A folder gets code 2 either way:
 * a confirmation naming it when empty, otherwise the recursive-delete dialog.
 */
package app.presenter;

import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;

class DeleteCallback implements ArchivePresenter.ItemCallback {

    private final ArchivePresenter presenter;

    DeleteCallback(ArchivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(File file) {
        if (this.presenter.fileRepo.isUnused(file)) {
            // The item name is formatted into its own string first, and that string is then passed
            // as the argument of the file-specific message.
            String message = ResourceStrings.getFormattedString(R.string.archive_delete_name, file.getName());
            presenter.getView().showFormattedMessage(R.string.archive_delete_file, message, 1);
        } else {
            presenter.getView().showMessageToast(R.string.archive_delete_in_use);
        }
    }

    @Override
    public void accept(Folder folder) {
        if (this.presenter.fileRepo.isFolderEmpty(folder)) {
            String message = ResourceStrings.getFormattedString(R.string.archive_delete_name, folder.getName());
            presenter.getView().showFormattedMessage(R.string.archive_delete_folder, message, 2);
        } else {
            // This branch and the empty-folder branch share code 2, so whatever handles that code
            // serves both folder cases.
            presenter.getView().showDialogRes(R.string.archive_delete_folder, R.string.archive_delete_recursive, 2);
        }
    }
}
