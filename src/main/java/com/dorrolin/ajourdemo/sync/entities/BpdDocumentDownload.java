/*
 * Fetches both the quality and the original image of building part data files whose type is the
 * document file type, when either is not yet stored locally.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ImageKind;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.FileType;

import java.util.Locale;

public class BpdDocumentDownload extends FileDownloadBase {

	@Override
	public String[] getQueries() {
        // The enum is formatted through its text form into a quoted literal, so the column must
        // hold that same text.
        return QueryArgs.of(
                String.format(Locale.getDefault(),
                    "SELECT FileId FROM [BuildingPartDataFile] WHERE FileType = '%s'",
                    FileType.FileDocument));
	}

	@Override
	protected ImageKind[] getTypes() {
		// Each matched file is processed twice, once per kind, and so counts twice in the progress
		// total.
		return new ImageKind[] { ImageKind.Quality, ImageKind.Original };
	}

	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_download_bpd_documents;
	}

}
