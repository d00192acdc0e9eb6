/*
 * Syncs read-only ProjectLevel records keyed by UUID while keeping the active and sync flags
 * already stored on the device. prepare computes one default per sync; handleEntity marks each
 * incoming level Synced, copies both flags from the stored level or, for a new level, sets both to
 * that default, and writes it with replace. After the whole item array has been handled, the
 * table's activateChildren runs.
 */
package com.dorrolin.ajourdemo.sync.entities;

import com.google.gson.stream.JsonReader;

import app.data.access.ProjectLevelRepository;
import app.data.access.ProjectLevelRepositoryImpl;
import app.data.dao.KeyedDao;
import app.data.dao.ProjectLevelTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.ProjectLevel;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyUUIDEntity;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.io.IOException;
import java.util.UUID;

public class ProjectLevelSync extends SyncReadOnlyUUIDEntity<ProjectLevel> {
    private ProjectLevelTable projectLevelRepository;

    private ProjectLevelRepository projectLevelStore;

    /**
     * Set by prepare and read for every level not yet stored, so prepare has to run before any
     * entity is handled.
     */
    private boolean defaultActive;

    @Override
    protected void handleEntity(ProjectLevel entity) {
        if (entity.getDescription() == null) {
            entity.setDescription("");
        }

        entity.setSyncState(SyncState.Synced);

        // Example: a stored level with active true and sync false keeps true and false, even
        // though the server copy replaces the rest of the row.
        ProjectLevel original = this.projectLevelStore.findById(entity.getId());
        if (original != null) {
            entity.setActive(original.getActive());
            entity.setSync(original.getSync());
        } else {
            entity.setActive(this.defaultActive);
            entity.setSync(this.defaultActive);
        }
        this.projectLevelRepository.replace(entity);
    }

    public ProjectLevelSync() {
        super(ProjectLevel.class);
        this.projectLevelRepository = new ProjectLevelTable();
        this.projectLevelStore = new ProjectLevelRepositoryImpl();
    }

    @Override
    protected KeyedDao<ProjectLevel, UUID> getRepository() {
        return this.projectLevelRepository;
    }

    @Override
    protected void handleItemArray(JsonReader jr) throws IOException {
        super.handleItemArray(jr);
        this.projectLevelRepository.activateChildren();
    }

    @Override
    protected void prepare() {
        // If every level of these properties is active, new levels arrive active and synced.
        // Otherwise they arrive off, so the user's selection is not widened.
        this.defaultActive = this.projectLevelStore.areAllActive(getPropertyIds());
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_projectlevels;
    }
}
