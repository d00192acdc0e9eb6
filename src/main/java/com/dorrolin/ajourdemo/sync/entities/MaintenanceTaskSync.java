/*
 * Syncs MaintenanceTask records keyed by UUID through the generic SyncEntity flow; it supplies
 * only a MaintenanceTaskTable as the editable repository and the string resource that describes
 * the step, and overrides no fetching or storing.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.IdentifiedDao;
import app.data.dao.MaintenanceTaskTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

public class MaintenanceTaskSync extends SyncEntity<MaintenanceTask, UUID> {
    private MaintenanceTaskTable maintenanceTaskRepository;

    public MaintenanceTaskSync() {
        super(MaintenanceTask.class);
        this.maintenanceTaskRepository = new MaintenanceTaskTable();
    }

    @Override
    protected IdentifiedDao<MaintenanceTask, UUID> getEditableRepository() {
        return this.maintenanceTaskRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_maintenancetasks;
    }
}
