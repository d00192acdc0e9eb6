/*
 * Carries one download update from the background thread to the UI thread: either a PROGRESS value
 * or a terminal state with no progress.
 */
package app.download;

class DownloadEvent {

    private Integer progress;
    private final DownloadState type;

    protected enum DownloadState {
        PROGRESS,
        COMPLETE,
        WRITE_ERROR,
        AUTHENTICATION_ERROR,
        NETWORK_ERROR
    }

    private DownloadEvent(Integer progress, DownloadState type) {
        this.progress = progress;
        this.type = type;
    }

    public DownloadState getType() {
        return type;
    }

    /**
     * Progress stays null for state events, so getProgress is only meaningful for PROGRESS.
     */
    public static DownloadEvent forState(DownloadState state) {
        return new DownloadEvent(null, state);
    }

    public static DownloadEvent forProgress(int progress) {
        return new DownloadEvent(progress, DownloadState.PROGRESS);
    }

    public Integer getProgress() {
        return progress;
    }
}
