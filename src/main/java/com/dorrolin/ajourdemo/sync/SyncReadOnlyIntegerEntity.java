package com.dorrolin.ajourdemo.sync;

import com.dorrolin.ajourdemo.dto.Entity;

/**
 * Fixes the id type to Integer for read-only synced entities; adds no behavior.
 */
public abstract class SyncReadOnlyIntegerEntity<P extends Entity<Integer>> extends SyncReadOnlyEntity<P, Integer> {

	public SyncReadOnlyIntegerEntity(Class<P> entityType) {
		super(entityType);
	}

}
