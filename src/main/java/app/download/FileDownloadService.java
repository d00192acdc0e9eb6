package app.download;

import app.data.prefs.ImageKind;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.ValidationException;
import app.sync.exception.WorkException;

import com.dorrolin.ajourdemo.dto.File;

/**
 * Entry points for downloading a file, either blocking or with callbacks.
 */
public class FileDownloadService {


    /**
     * Blocking method that downloads a file from the api server and saves it
     * to the local filesystem. Should be called from a worker thread or async task.
     * @param file The file to download.
     * @param mode The preview mode to download.
     * @throws ValidationException When the file cannot be written to the filesystem.
     * @throws MissingPermissionException When the api call is not permitted.
     * @throws WorkException When a generic api- or network error occurs.
     */
    public static void download(File file, ImageKind mode)
            throws ValidationException, MissingPermissionException, WorkException {
        // No listener is passed, so no progress is reported and exceptions propagate to the
        // caller.
        FileDownloader.download(file, mode, null);
    }

    /**
     * Downloads the file async and writes it to the filesystem. Will fire
     * callbacks when complete, on error, on progress updates etc.
     * @param file The file to download.
     * @param mode The preview mode to download.
     * @param callback Callback to use for status updates, progress etc.
     */
    public static void downloadAsync(File file, ImageKind mode, DownloadCallback callback) {
        // A new task is made per call, since an AsyncTask instance can run only once. Callbacks
        // arrive on the main thread.
        new DownloadAsyncTask(file, mode, callback).execute();
    }

}
