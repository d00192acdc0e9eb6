/*
 * Syncs Registration records keyed by UUID through the generic SyncEntity flow, with a
 * RegistrationTable as the editable repository and its own description resource; reading the
 * server data and storing each record are left to the base class.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.IdentifiedDao;
import app.data.dao.RegistrationDao;
import app.data.dao.RegistrationTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

public class RegistrationSync extends SyncEntity<Registration, UUID> {
    private RegistrationDao registrationRepository;

    public RegistrationSync() {
        super(Registration.class);
        this.registrationRepository = new RegistrationTable();
    }

    @Override
    protected IdentifiedDao<Registration, UUID> getEditableRepository() {
        return this.registrationRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registrations;
    }
}
