/*
 * Fetches the original image for files listed for offline archive access, either directly or
 * through a folder listed there, when no local copy of that image exists yet.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ImageKind;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.R;

public class ArchiveFileDownload extends FileDownloadBase {

    @Override
    public String[] getQueries() {
        // The base class wraps each subquery in an Id IN (...) filter, and folder links flagged
        // deleted are left out here.
        return QueryArgs.of(
                    "SELECT FileId FROM [ArchiveOfflineAccess]",
                    "SELECT FileId FROM [FileFolder] WHERE Deleted = 0 AND FolderId IN (SELECT FolderId FROM [ArchiveOfflineAccess])");
    }

    @Override
    protected ImageKind[] getTypes() {
    	return new ImageKind[] { ImageKind.Original };
    }

    @Override
    public int getDescriptionResourceId() {
    	return R.string.sync_desc_download_archive_files;
    }
}
