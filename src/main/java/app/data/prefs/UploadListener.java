/*
 * A callback that UploadTask invokes on the main thread once uploading finishes.
 */
package app.data.prefs;

public interface UploadListener {
    void done();
}
