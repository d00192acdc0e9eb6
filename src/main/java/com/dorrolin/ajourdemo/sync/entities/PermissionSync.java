/*
 * Syncs read-only Permission records keyed by Integer into a PermissionTable through the
 * SyncReadOnlyIntegerEntity flow.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.KeyedDao;
import app.data.dao.PermissionDao;
import app.data.dao.PermissionTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Permission;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyIntegerEntity;

public class PermissionSync extends SyncReadOnlyIntegerEntity<Permission> {
    private PermissionDao permissionRepository;

    public PermissionSync() {
        super(Permission.class);
        this.permissionRepository = new PermissionTable();
    }

    @Override
    protected KeyedDao<Permission, Integer> getRepository() {
        return this.permissionRepository;
    }

    @Override
    protected void prepare() {
        // Clears the property ids before the sync runs, so later getPropertyIds calls during this
        // step see null instead of the selected properties.
        setPropertyIds(null);
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_permissions;
    }
}
