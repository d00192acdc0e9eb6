/*
 * Fetches the quality image of every file that a blueprint row points at, skipping files whose
 * quality image is already stored locally, through the shared download loop.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ImageKind;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.R;

public class BlueprintFileDownload extends FileDownloadBase {
	@Override
	public String[] getQueries() {
		return QueryArgs.of(
				"SELECT FileId FROM [Blueprint]");
	}

	@Override
	protected ImageKind[] getTypes() {
		return new ImageKind[] { ImageKind.Quality };
	}

	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_download_blueprints;
	}
}
