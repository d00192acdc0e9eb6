/*
 * Runs a blocking file download off the UI thread and reports its outcome to a DownloadCallback.
 * doInBackground passes this task to FileDownloader as its progress listener. Each progress value
 * and the final state are wrapped in a DownloadEvent and sent through publishProgress, and
 * onProgressUpdate picks the callback method for each event.
 */
package app.download;

import android.os.AsyncTask;

import app.data.prefs.ImageKind;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.ValidationException;
import app.sync.exception.WorkException;

import com.dorrolin.ajourdemo.dto.File;

class DownloadAsyncTask extends AsyncTask<Void, DownloadEvent, Void> implements ProgressListener {

    private final File file;
    private final ImageKind mode;
    private DownloadCallback callback;

    public DownloadAsyncTask(File file, ImageKind mode, DownloadCallback callback) {
        this.callback = callback;
        this.file = file;
        this.mode = mode;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // COMPLETE is published only if download returns without throwing.
            FileDownloader.download(file, mode, this);
            publishProgress(DownloadEvent.forState(DownloadEvent.DownloadState.COMPLETE));
        } catch (ValidationException e) {
            publishProgress(DownloadEvent.forState(DownloadEvent.DownloadState.WRITE_ERROR));
        } catch (MissingPermissionException p) {
            publishProgress(DownloadEvent.forState(DownloadEvent.DownloadState.AUTHENTICATION_ERROR));
        } catch (WorkException w) {
            publishProgress(DownloadEvent.forState(DownloadEvent.DownloadState.NETWORK_ERROR));
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(DownloadEvent... values) {
        super.onProgressUpdate(values);

        // Each publishProgress call in this class passes a single event, so only the first element
        // is read.
        DownloadEvent event = values[0];

        switch (event.getType()) {
            case PROGRESS:
                callback.onProgress(event.getProgress());
                break;
            case WRITE_ERROR:
                callback.onWriteError();
                break;
            case AUTHENTICATION_ERROR:
                callback.onAuthenticationError();
                break;
            case NETWORK_ERROR:
                callback.onNetworkError();
                break;
            case COMPLETE:
                callback.onComplete(file);
                break;
        }
    }

    @Override
    public void onProgress(Integer progress) {
        // Runs on the background thread; publishProgress moves the value to onProgressUpdate on
        // the UI thread, where callback.onProgress is called.
        publishProgress(DownloadEvent.forProgress(progress));
    }

}
