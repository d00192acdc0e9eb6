/*
 * A ProcessingException subtype with only the implicit no-argument constructor, so it carries
 * neither a message nor a cause.
 */
package app.sync.exception;

public class RetryableException extends ProcessingException {
}
