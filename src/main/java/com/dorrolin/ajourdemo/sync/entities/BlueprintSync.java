/*
 * Connects the generic UUID-keyed SyncEntity to a BlueprintDaoImpl, so blueprints are synced
 * through that DAO and the job shows the blueprint description string.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.BlueprintDaoImpl;
import app.data.dao.BlueprintDao2;
import app.data.dao.IdentifiedDao;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Blueprint;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

/**
 * Sync of blueprints.
 */
public class BlueprintSync extends SyncEntity<Blueprint, UUID> {
	public BlueprintSync() {
		super(Blueprint.class);
	}

	/**
	 * The repository that is used by the sync job
	 */
	private BlueprintDao2 repository = new BlueprintDaoImpl();

	/**
	 * The base class reaches the blueprint table only through this getter, so the field above is
	 * the single store the job writes to.
	 */
	@Override
	protected IdentifiedDao<Blueprint, UUID> getEditableRepository() {
		return repository;
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_blueprints;
	}
}
