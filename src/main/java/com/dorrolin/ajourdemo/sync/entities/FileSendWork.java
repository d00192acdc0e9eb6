/*
 * Uploads the clean version of each file whose content state is Augmented. After an upload,
 * onFileUploaded sets the state to Updated, which takes the file out of this query's filter on
 * later runs.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ImageKind;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.enums.FileContentState;

public class FileSendWork extends FileUploadSync {

    @Override
    protected void onFileUploaded (final File file) {
        // Without this step the same file would match the Augmented query again and be uploaded on
        // every run.
        fileStore.setContentState(file, FileContentState.Updated);
    }

    @Override
    public String[] getQueries() {
        return QueryArgs.of(String.format("SELECT FileId FROM FileStatus WHERE FileContentState = '%s'",
                FileContentState.Augmented));
	}

	@Override
	protected ImageKind[] getTypes() {
		// One kind only, so the progress total equals the number of matched files.
		return new ImageKind[] { ImageKind.Clean };
	}

	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_send_files;
	}
}
