package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

public class UUIDEntity extends Entity<UUID> {

    /**
     * Every constructor assigns a new random id. To keep an existing id, call setId after
     * construction.
     */
    public UUIDEntity() {
        this.setId(UUID.randomUUID());
    }
    public UUIDEntity(Integer projectId) {
        super(projectId);
        this.setId(UUID.randomUUID());
    }

    public UUIDEntity(Integer companyId, Integer projectId, DateTime createdOn, DateTime modifiedOn, Boolean tag, SyncState syncState) {
        super(companyId, projectId, createdOn, modifiedOn, tag, syncState);

        this.setId(UUID.randomUUID());
    }
}
