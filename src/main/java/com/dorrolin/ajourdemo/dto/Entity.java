/*
 * Generic base for stored records, adding to BaseEntity an id of type I, a customer property id, a
 * deleted flag and a sync state.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.sync.SyncState;

import org.joda.time.DateTime;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Entity<I> extends BaseEntity
{

    private Integer CustomerPropertyId;
    private Boolean Deleted;
    private I Id;
    private SyncState _syncState;


    public Integer getCustomerPropertyId()
    {
        return CustomerPropertyId;
    }

    public Boolean getDeleted()
    {
        return Deleted;
    }

    public I getId()
    {
        return Id;
    }

    public SyncState getSyncState()
    {
        return _syncState;
    }

    public void setCustomerPropertyId(Integer value)
    {
        CustomerPropertyId = value;
    }

    public void setDeleted(Boolean value)
    {
        Deleted = value;
    }

    public void setId(I value)
    {
        Id = value;
    }

    public void setSyncState(SyncState syncState)
    {
        _syncState = syncState;
    }

    // New records start not deleted and in the Created sync state.
    public Entity() {
        setDeleted(false);
        setSyncState(SyncState.Created);
    }

    // Passes the number only to BaseEntity; this class's Id, Deleted and sync state stay null
    // until set.
    public Entity(Integer _id) {
        super(_id);
    }

    // Forwards the id, language id and timestamps to BaseEntity, then sets the deleted flag and
    // sync state as given.
    public Entity(Integer _id, Integer languageId, DateTime createdAt, DateTime changedAt, Boolean deleted, SyncState syncState) {
        super(_id, languageId, createdAt, changedAt);
        setDeleted(deleted);
        setSyncState(syncState);
    }
}
