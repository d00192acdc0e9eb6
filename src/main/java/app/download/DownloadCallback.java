package app.download;

import com.dorrolin.ajourdemo.dto.File;

/**
 * Used to get status updates regarding downloads.
 */
public interface DownloadCallback extends ProgressListener {
    /**
     * Receives the same File instance passed to downloadAsync.
     */
    void onComplete(File file);
    void onWriteError();
    void onAuthenticationError();
    void onNetworkError();
}
