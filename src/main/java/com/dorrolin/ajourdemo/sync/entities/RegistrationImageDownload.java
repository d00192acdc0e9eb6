/*
 * Fetches the preview of registration files whose MIME type is JPEG, PNG or PDF, but only when the
 * file service reports that nothing beyond a thumbnail is stored for the file. Name and MimeType
 * are loaded along with the base columns, so each file handed to the download has them set.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ImageKind;
import app.data.prefs.QueryArgs;
import org.apache.commons.lang3.StringUtils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;

public class RegistrationImageDownload extends FileDownloadBase {

    @Override
    protected String[] getColumns() {
        return new String[] {
                "Id",
                "CustomerPropertyId",
                "Name",
                "MimeType",
        };
    }

    @Override
    protected boolean shouldDownload(final File file, final ImageKind type) {
        // only files that so far have just a thumbnail locally
        return fileService.getFileAccess(file) == ImageKind.Thumbnail;
    }

	@Override
    public String[] getQueries() {
        // The join gives MimeType IN ('image/jpg','image/jpeg','image/png','application/pdf');
        // registrations flagged deleted are left out.
        return QueryArgs.of(String.format(
                "SELECT FileId FROM FileRegistration WHERE Deleted = 0 AND MimeType IN ('%s') ",
                StringUtils.join(QueryArgs.of("image/jpg", "image/jpeg", "image/png", "application/pdf"), "','")));
	}

	@Override
	protected ImageKind[] getTypes() {
		// One kind only, so the progress total equals the number of matched registration files.
		return new ImageKind[] { ImageKind.Preview };
	}

	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_download_registration_images;
	}
}
