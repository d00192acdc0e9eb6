/*
 * Receives progress updates, which FileDownloader reports as percentages of the response size.
 */
package app.download;

public interface ProgressListener {
    void onProgress(Integer progress);
}
