package com.dorrolin.ajourdemo.sync;

import com.dorrolin.ajourdemo.dto.Entity;

import java.util.UUID;

/**
 * Fixes the id type to UUID for read-only synced entities; adds no behavior.
 */
public abstract class SyncReadOnlyUUIDEntity<P extends Entity<UUID>> extends SyncReadOnlyEntity<P, UUID> {

	public SyncReadOnlyUUIDEntity(Class<P> entityType) {
		super(entityType);
	}
}
