/*
 * Connects the generic UUID-keyed SyncEntity to a FileFolderTable, so file folders are synced
 * through that table and the job shows its folder description string.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.FileFolderTable;
import app.data.dao.IdentifiedDao;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.FileFolder;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

/**
 * Sync of file folders
 */
public class FileFolderSync extends SyncEntity<FileFolder, UUID> {
	public FileFolderSync() {
		super(FileFolder.class);
	}

	private FileFolderTable repository = new FileFolderTable();

	/**
	 * The base class writes synced folders only through the repository this returns.
	 */
	@Override
	protected IdentifiedDao<FileFolder, UUID> getEditableRepository() {
		return repository;
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_filefolders;
	}
}
