package app;

/**
 * Told how a dispatched command went: errors and warnings carry a message, onComplete follows a
 * finished command.
 */
public interface CommandCallback {
    void onError(String message);

    void onWarning(String message);

    void onComplete();
}
