/*
 * Syncs RegistrationCommentFile records keyed by UUID through the generic SyncEntity flow, with a
 * RegistrationCommentFileDaoImpl as the editable repository and a description resource; reading
 * the server data and storing each record are left to the base class.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.IdentifiedDao;
import app.data.dao.RegistrationCommentFileDao;
import app.data.dao.RegistrationCommentFileDaoImpl;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationCommentFile;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

public class RegistrationCommentFileSync extends SyncEntity<RegistrationCommentFile, UUID> {
    RegistrationCommentFileDao commentFileRepository;

    public RegistrationCommentFileSync() {
        super(RegistrationCommentFile.class);
        this.commentFileRepository = new RegistrationCommentFileDaoImpl();
    }

    @Override
    protected IdentifiedDao<RegistrationCommentFile, UUID> getEditableRepository() {
        return this.commentFileRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_comments;
    }
}
