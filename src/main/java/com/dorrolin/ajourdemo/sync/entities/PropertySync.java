/*
 * Syncs read-only Property records keyed by Integer into a PropertyTable through the
 * SyncReadOnlyIntegerEntity flow.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.KeyedDao;
import app.data.dao.PropertyDao;
import app.data.dao.PropertyTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyIntegerEntity;

public class PropertySync extends SyncReadOnlyIntegerEntity<Property> {
    private PropertyDao propertyRepository;

    public PropertySync() {
        super(Property.class);
        this.propertyRepository = new PropertyTable();
    }

    @Override
    protected KeyedDao<Property, Integer> getRepository() {
        return this.propertyRepository;
    }

    @Override
    protected void prepare() {
        // Clears the property ids before the sync runs, so later getPropertyIds calls during this
        // step see null instead of the selected properties.
        setPropertyIds(null);
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_properties;
    }
}
