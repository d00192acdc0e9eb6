/*
 * Connects the generic UUID-keyed SyncEntity to a FileRegistrationTable, so file registrations are
 * synced through it and the job shows its description string.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.FileRegistrationDao;
import app.data.dao.FileRegistrationTable;
import app.data.dao.IdentifiedDao;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.FileRegistration;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

/**
 * Sync of file records
 */
public class FileRegistrationSync extends SyncEntity<FileRegistration, UUID> {
	public FileRegistrationSync() {
		super(FileRegistration.class);
	}

	/**
	 * The repository that is used by the sync job
	 */
	private FileRegistrationDao repository = new FileRegistrationTable();

	/**
	 * The table is exposed here through its IdentifiedDao interface, which is the only access the
	 * base class uses to write the synced registrations.
	 */
	@Override
	protected IdentifiedDao<FileRegistration, UUID> getEditableRepository() {
		return repository;
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_fileregistrations;
	}
}
