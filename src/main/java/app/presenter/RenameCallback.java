/*
 * Opens the rename prompt for an archive item through the presenter, prefilled with a name, always
 * with code 2.
 */
package app.presenter;

import app.data.prefs.ClassNameUtils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;

class RenameCallback implements ArchivePresenter.ItemCallback {

    private final ArchivePresenter presenter;

    RenameCallback(ArchivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(File file) {
        // For files, the prefill is the name after ClassNameUtils.getPackageName. Folders use
        // their raw name.
        String name = ClassNameUtils.getPackageName(file.getName());
        presenter.showNotification(R.string.archive_rename, R.string.archive_new_name, name, 2);
    }

    @Override
    public void accept(Folder folder) {
        presenter.showNotification(R.string.archive_rename, R.string.archive_new_name, folder.getName(), 2);
    }
}
