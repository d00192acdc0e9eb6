/*
 * Uploads the original image of each file whose stored content state is Updated. After each
 * successful upload it clears that state, so the file is no longer selected.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ImageKind;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.enums.FileContentState;

/**
 * Sends the files whose content state is 'Updated' to the server.
 */
public class UpdatedFileSync extends FileUploadSync {
	
	@Override
	protected void onFileUploaded(File file) {
		fileStore.clearContentState(file);
	}
	
	@Override
	public String[] getQueries() {
		// The enum's text is placed in quotes inside the SQL as the single query of the array.
		return QueryArgs.of(String.format("SELECT FileId FROM FileStatus WHERE FileContentState = '%s'", FileContentState.Updated));
	}
	
	@Override
	protected ImageKind[] getTypes() {
		return new ImageKind[]{ImageKind.Original};
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_send_files;
	}
	
}
