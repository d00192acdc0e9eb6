/*
 * A SyncException subtype that JobException, RetryableException and StateException extend, with
 * no-argument, message and cause constructors.
 */
package app.sync.exception;

public class ProcessingException extends SyncException {
    public ProcessingException(){

    }

    public ProcessingException(String message){
        super(message);
    }

    public ProcessingException(Throwable cause){
        super(cause);
    }
}
