/*
 * Syncs RegistrationComment records keyed by UUID through the generic SyncEntity flow, with a
 * RegistrationCommentMapper as the editable repository and a description resource; reading the
 * server data and storing each record are left to the base class.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.IdentifiedDao;
import app.data.dao.RegistrationCommentDao;
import app.data.dao.RegistrationCommentMapper;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationComment;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

public class RegistrationCommentSync extends SyncEntity<RegistrationComment, UUID> {
    private RegistrationCommentDao commentRepository;

    public RegistrationCommentSync() {
        super(RegistrationComment.class);
        this.commentRepository = new RegistrationCommentMapper();
    }
    @Override
    protected IdentifiedDao<RegistrationComment, UUID> getEditableRepository() {
        return this.commentRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_comments;
    }
}
