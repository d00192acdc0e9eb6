/*
 * Supplies the per-file step for download works: a kind of a file is fetched only when
 * shouldDownload agrees, and a failed download is logged instead of thrown, so the remaining files
 * still get processed. Subclasses choose the queries, the kinds and, if needed, a different
 * download rule.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ImageKind;
import app.data.prefs.Logger;
import app.download.FileDownloadService;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.ValidationException;
import app.sync.exception.WorkException;

import com.dorrolin.ajourdemo.dto.File;

public abstract class FileDownloadBase extends FileSyncWork {
    @Override
    public void processFile(final File file, final ImageKind type)
            throws ValidationException, MissingPermissionException {
        if (shouldDownload(file, type)) {
            try {
                FileDownloadService.download(file, type);
            } catch (WorkException ex) {
				Logger.logException(ex);
            }
        }
    }

    protected boolean shouldDownload(final File file, final ImageKind type) {
        // The default rule downloads only when the file service reports no local copy of this
        // kind, which makes repeated runs skip files already fetched.
        return !fileService.isAvailableFor(file, type);
    }
}
