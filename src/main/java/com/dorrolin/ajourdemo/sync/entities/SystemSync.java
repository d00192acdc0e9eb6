/*
 * Syncs the single system record read-only. writeExistingData reports the local record's id and
 * update time to the server, and handleEntity copies the name, address, phone, logos and update
 * time of a received record onto the application's system object and saves it. The base class
 * drives the exchange with the URL and repository given here.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.AjourSystemDao;
import app.data.dao.AjourSystemTable;
import app.data.dao.KeyedDao;
import com.google.gson.stream.JsonWriter;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.AjourSystem;
import com.dorrolin.ajourdemo.sync.SyncInfo;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyIntegerEntity;

import java.io.IOException;

public class SystemSync extends SyncReadOnlyIntegerEntity<AjourSystem> {

    /**
     * Handed to the base class as its DAO; handleEntity saves through its own new table instance.
     */
    private AjourSystemDao repository;

    public SystemSync() {
        super(AjourSystem.class);
        repository = new AjourSystemTable();
    }

    @Override
    protected void handleEntity(final AjourSystem entity) {
        // The received entity's id is not copied, so the update always targets the application's
        // current system record.
        AjourSystem destination = AjourApplication.getSystem();

        destination.setName(entity.getName());
        destination.setAddress(entity.getAddress());
        destination.setPhone(entity.getPhone());
        destination.setSmallLogo(entity.getSmallLogo());
        destination.setLargeLogo(entity.getLargeLogo());
        // Copying Updated makes the next request report the server's time for this record, so it
        // is not sent again when unchanged.
        destination.setUpdated(entity.getUpdated());
        new AjourSystemTable().update(destination);
    }

    @Override
    protected KeyedDao<AjourSystem, Integer> getRepository() {
        return repository;
    }

    @Override
    protected void writeExistingData(final JsonWriter writer) throws IOException {
        AjourSystem system = AjourApplication.getSystem();
        SyncInfo<Integer> info = new SyncInfo<>();
        info.setId(system.getId());
        // The customer property id field is filled with the system id as well.
        info.setCustomerPropertyId(system.getId());
        info.setUpdated(system.getUpdated());

        // Exactly one existing entry is written for the system record.
        serialize(info, writer);
    }

    @Override
    protected String GetUrl() {
        return "/System/UpdateSystem";
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_system;
    }
}
