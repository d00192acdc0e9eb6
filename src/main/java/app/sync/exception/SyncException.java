/*
 * The checked base exception for sync errors. Its constructors are package-private, so only
 * classes in this package can extend it directly.
 */
package app.sync.exception;

import app.data.prefs.MessageFactory;

public class SyncException extends Exception {

    SyncException() {
    }

    SyncException(String message) {
        super(message);
    }

    SyncException(Throwable cause) {
        super(cause);
    }


    /**
     * Subclasses override this to supply user-facing text; the base returns the default error
     * message.
     */
    public String describe()
    {
       return MessageFactory.DEFAULT_ERROR_MESSAGE;
    }
}
