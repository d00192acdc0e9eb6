/*
 * Syncs Folder records keyed by Integer ids through the generic SyncEntity flow, giving it a
 * FolderTable as the editable repository and a description string resource; no other step is
 * overridden here.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.FolderTable;
import app.data.dao.IdentifiedDao;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Folder;
import com.dorrolin.ajourdemo.sync.SyncEntity;

public class FolderSync extends SyncEntity<Folder, Integer> {
    private FolderTable folderRepository;

    public FolderSync() {
        super(Folder.class);
        this.folderRepository = new FolderTable();
    }

    @Override
    protected IdentifiedDao<Folder, Integer> getEditableRepository() {
        return this.folderRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_folders;
    }
}
