/*
 * Callback invoked with no arguments when a status change finishes.
 */
package app.data.access;

public interface ProgressCallbackTarget {
    void onComplete();
}
