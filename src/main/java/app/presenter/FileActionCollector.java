/*
 * Collects the actions allowed on one archive item into the caller's list; the accept overload for
 * a file or a folder applies that item's rules. Rename and Delete depend on FilePermissions, and
 * the file check also uses the browser's current folder. Actions are appended, so a list that is
 * reused gets duplicates.
 */
package app.presenter;

import app.data.prefs.FilePermissions;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;

import java.util.List;

class FileActionCollector implements ArchivePresenter.ItemCallback {
	final ArchivePresenter browser;
	final FilePermissions accessPolicy;
	final List actions;

	FileActionCollector(ArchivePresenter browser, FilePermissions accessPolicy, List actions) {
		this.browser = browser;
		this.accessPolicy = accessPolicy;
		this.actions = actions;
	}

	@Override
	public void accept(File file) {
		if (accessPolicy.canEditFile(file, browser.currentFolder)) {
			actions.add(ItemAction.Rename);
			actions.add(ItemAction.Delete);
		}
		// Files offer Available only while not already offline; folders always offer it.
		if (!browser.fileRepo.isOffline(file)) {
			actions.add(ItemAction.Available);
		}
	}

	@Override
	public void accept(Folder folder) {
		if (accessPolicy.canEditFolder(folder)) {
			actions.add(ItemAction.Rename);
			actions.add(ItemAction.Delete);
		}
		actions.add(ItemAction.Available);
	}
}
