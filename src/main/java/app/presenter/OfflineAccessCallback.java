/*
 * Chooses which offline-access dialog the view shows for an archive item, based on the file
 * repository's current state. Each of the four branches passes its own code, 3 to 6, so the answer
 * can be told apart later.
 */
package app.presenter;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;

class OfflineAccessCallback implements ArchivePresenter.ItemCallback {

    private final ArchivePresenter presenter;

    OfflineAccessCallback(ArchivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(File file) {
        // A file offers removal if either check holds: it is offline itself, or it has offline
        // access. Folders only test hasOfflineAccess.
        if (presenter.fileRepo.isOffline(file) || presenter.fileRepo.hasOfflineAccess(file)) {
            presenter.getView().showDialogRes(R.string.archive_offline_access, R.string.archive_remove_file_offline_access, 3);
        } else {
            presenter.getView().showDialogRes(R.string.archive_offline_access, R.string.archive_allow_file_offline_access, 4);
        }
    }

    @Override
    public void accept(Folder folder) {
        if (this.presenter.fileRepo.hasOfflineAccess(folder)) {
            presenter.getView().showDialogRes(R.string.archive_offline_access, R.string.archive_remove_folder_offline_access, 5);
        } else {
            presenter.getView().showDialogRes(R.string.archive_offline_access, R.string.archive_allow_folder_offline_access, 6);
        }
    }
}
