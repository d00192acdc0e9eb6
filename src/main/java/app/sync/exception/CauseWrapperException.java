/*
 * A SyncException subtype built from another exception; it describes itself with the default error
 * message.
 */
package app.sync.exception;

public class CauseWrapperException extends SyncException {
    public CauseWrapperException(Exception cause) {

    }

}
