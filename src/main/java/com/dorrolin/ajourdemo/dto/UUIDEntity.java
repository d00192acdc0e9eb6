/*
 * Entity keyed by UUID. Each constructor first passes its arguments to the parent and then assigns
 * a fresh random UUID, so every new instance gets its own id.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

public class UUIDEntity extends Entity<UUID> {

    public UUIDEntity() {
        this.setId(UUID.randomUUID());
    }
    public UUIDEntity(Integer _id) {
        super(_id);
        this.setId(UUID.randomUUID());
    }

    public UUIDEntity(Integer _id, Integer languageId, DateTime createdOn, DateTime modifiedOn, Boolean deleted, SyncState syncState) {
        super(_id, languageId, createdOn, modifiedOn, deleted, syncState);

        this.setId(UUID.randomUUID());
    }
}
