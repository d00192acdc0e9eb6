/*
 * A SyncException subtype with no-argument, message and cause constructors that describes itself
 * with the default error text.
 */
package app.sync.exception;

public class WorkException extends SyncException {
    public WorkException(){

    }

    public WorkException(String message){
        super(message);
    }

    public WorkException(Throwable cause){
        super(cause);
    }
}
