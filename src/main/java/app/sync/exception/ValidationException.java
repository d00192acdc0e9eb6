/*
 * A SyncException subtype that must be built with either a message or a cause, since it has no
 * no-argument constructor.
 */
package app.sync.exception;

public class ValidationException extends SyncException {

    public ValidationException(String message){
        super(message);
    }

    public ValidationException(Throwable e) {
        super(e);
    }
}
