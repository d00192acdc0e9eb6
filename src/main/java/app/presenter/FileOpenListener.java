/*
 * Opens the chosen archive item: a file through openOrShareFile in Open mode, a folder by moving
 * into it.
 */
package app.presenter;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;

class FileOpenListener implements ArchivePresenter.ItemCallback {
	final ArchivePresenter browser;

	FileOpenListener(ArchivePresenter browser) {
		this.browser = browser;
	}

	@Override
	public void accept(File file) {
		browser.openOrShareFile(file, ArchivePresenter.PendingAction.Open);
	}

	@Override
	public void accept(Folder folder) {
		browser.openFolder(folder);
	}
}
