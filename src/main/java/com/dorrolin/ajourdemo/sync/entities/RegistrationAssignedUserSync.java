/*
 * Syncs RegistrationAssignedUser records keyed by UUID through the generic SyncEntity flow, with a
 * RegistrationAssignedUserDaoImpl as the editable repository and its own description resource;
 * reading the server data and storing each record are left to the base class.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.RegistrationAssignedUserDao;
import app.data.dao.RegistrationAssignedUserDaoImpl;
import app.data.dao.IdentifiedDao;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationAssignedUser;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

public class RegistrationAssignedUserSync extends SyncEntity<RegistrationAssignedUser, UUID> {
    private RegistrationAssignedUserDao assignedUserRepository;

    public RegistrationAssignedUserSync() {
        super(RegistrationAssignedUser.class);
        this.assignedUserRepository = new RegistrationAssignedUserDaoImpl();
    }

    @Override
    protected IdentifiedDao<RegistrationAssignedUser, UUID> getEditableRepository() {
        return this.assignedUserRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_assigned_users;
    }
}
