/*
 * A ProcessingException subtype offering the same three constructors as its parent: no argument, a
 * message, or a cause.
 */
package app.sync.exception;

public class StateException extends ProcessingException{

    public StateException(){

    }

    public StateException(String message){
        super(message);
    }

    public StateException(Throwable cause){
        super(cause);
    }
}
