/*
 * A SyncException subtype, built with or without a detail message, that uses the default
 * describe() text.
 */
package app.sync.exception;

public class DataSyncException extends SyncException {
    public DataSyncException(){

    }
    public DataSyncException(String message){
        super(message);
    }
}
