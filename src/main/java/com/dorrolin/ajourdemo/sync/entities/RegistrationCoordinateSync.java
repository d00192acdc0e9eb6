/*
 * Syncs RegistrationCoordinate records keyed by UUID through the generic SyncEntity flow, with a
 * RegistrationCoordinateMapper as the editable repository and its own description resource;
 * reading the server data and storing each record are left to the base class.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.IdentifiedDao;
import app.data.dao.RegistrationCoordinateDao;
import app.data.dao.RegistrationCoordinateMapper;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

public class RegistrationCoordinateSync extends SyncEntity<RegistrationCoordinate, UUID> {
    private RegistrationCoordinateDao coordinateRepository;

    public RegistrationCoordinateSync() {
        super(RegistrationCoordinate.class);
        this.coordinateRepository = new RegistrationCoordinateMapper();
    }

    @Override
    protected IdentifiedDao<RegistrationCoordinate, UUID> getEditableRepository() {
        return this.coordinateRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_coordinates;
    }
}
