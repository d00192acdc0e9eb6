/*
 * Records one synchronization run, keyed by an integer id through IntEntity: when it started and
 * finished, whether it completed, and an error message. A log can be built empty and filled
 * through setters, or built whole with the five-argument constructor, which hands the id to the
 * IntEntity constructor. Completion is a boxed Boolean, so it can be true, false or null.
 */
package com.dorrolin.ajourdemo.dto;

import org.joda.time.DateTime;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SyncLog extends IntEntity
{
    private DateTime _syncStarted;
    private DateTime _syncFinished;
    private Boolean _syncCompleted;
    private String _errormessage;
    
    
    // Sets none of this class's fields, so each getter returns null until its setter runs.
    public SyncLog(){}
    public SyncLog(Integer id, DateTime started, DateTime finished, Boolean completed, String message){
        // Must come first in the constructor; any handling of the id belongs to IntEntity.
        super(id);
        _syncStarted = started;
        _syncFinished = finished;
        _syncCompleted = completed;
        _errormessage = message;
    }
    
    // Reads the field that setMessage writes; no getter is named getMessage.
    public String getErrormessage() {
        return _errormessage;
    }
    
    public Boolean getSyncCompleted() {
        return _syncCompleted;
    }
    
    public DateTime getSyncFinished() {
        return _syncFinished;
    }
    
    public DateTime getSyncStarted() {
        return _syncStarted;
    }
    
    /**
     * Message from sync.
     */
    @SuppressWarnings("WeakerAccess")
    public void setMessage(String message){
        _errormessage = message;
    }
    
    /**
     * Details about status of sync. True, false, null.
     */
    @SuppressWarnings("WeakerAccess")
    public void setSyncCompleted(Boolean syncCompleted){
        this._syncCompleted = syncCompleted;
    }
    
    /**
     * When was the sync finished?
     */
    @SuppressWarnings("WeakerAccess")
    public void setSyncFinished(DateTime syncFinished){
        this._syncFinished = syncFinished;
    }
    
    /**
     * When was the sync started?
     */
    @SuppressWarnings("WeakerAccess")
    public void setSyncStarted(DateTime syncStarted){
        this._syncStarted = syncStarted;
    }
}
