/*
 * A ProcessingException subtype whose only constructor requires a detail message.
 */
package app.sync.exception;

public class JobException extends ProcessingException {
    public JobException(String message) {
        super(message);
    }
}
