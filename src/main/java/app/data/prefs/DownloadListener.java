/*
 * A callback that DownloadTask invokes on the main thread when it finishes.
 */
package app.data.prefs;

public interface DownloadListener {
    void done();
}
