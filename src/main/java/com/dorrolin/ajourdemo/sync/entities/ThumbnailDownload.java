/*
 * Fetches thumbnails for photo and drawing building part files, undeleted file registrations,
 * blueprints and registration comment files, skipping files that already have one. A file listed
 * in several of these tables is visited once per matching query and counted in the total each
 * time.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ImageKind;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.FileType;

import java.util.Locale;

public class ThumbnailDownload extends FileDownloadBase {
	@Override
	public String[] getQueries() {
		// Five subqueries, each wrapped separately by the base class and run one after another.
		return QueryArgs.of(
                String.format(Locale.getDefault(),
                		"SELECT FileId FROM [BuildingPartDataFile] WHERE FileType = '%s'",
                        FileType.FilePhoto),
		        String.format(Locale.getDefault(),
		        		"SELECT FileId FROM [BuildingPartDataFile] WHERE FileType = '%s'",
		        		FileType.FileDrawing),
				"SELECT FileId FROM [FileRegistration] WHERE Deleted = 0",
				"SELECT FileId FROM [Blueprint]",
				"SELECT FileId FROM [RegistrationCommentFile]");
	}

	@Override
	protected ImageKind[] getTypes() {
		// One kind only, so the progress total equals the sum of rows matched by the five queries.
		return new ImageKind[] { ImageKind.Thumbnail };
	}

	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_download_thumbnails;
	}
}
