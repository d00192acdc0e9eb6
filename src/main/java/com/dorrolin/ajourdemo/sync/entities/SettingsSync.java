/*
 * Writes the client's sync settings as the JSON body for /Sync/Settings: a ProjectLevelIds array
 * and, when a property list is set, a PropertyIds array built from the same property ids.
 */
package com.dorrolin.ajourdemo.sync.entities;

import com.google.gson.stream.JsonWriter;

import app.data.access.ProjectLevelRepository;
import app.data.access.ProjectLevelRepositoryImpl;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.sync.SyncSimplex;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SettingsSync extends SyncSimplex {
    private final ProjectLevelRepository projectLevelStore;

    public SettingsSync() {
        this.projectLevelStore = new ProjectLevelRepositoryImpl();
    }

    /**
     * True when every project level of the current properties is active.
     */
    private boolean isAllProjectLevels() {
        return this.projectLevelStore.areAllActive(getPropertyIds());
    }

    @Override
    protected void writeContent(JsonWriter jw) throws IOException {
        jw.name("ProjectLevelIds");
        jw.beginArray();
        List<Integer> propertyIds = getPropertyIds();
        // The ProjectLevelIds entry is always written. Ids are added only when some level is
        // inactive; otherwise it stays empty.
        if (!isAllProjectLevels()) {
            // findSyncedIdsFor yields UUIDs; the raw Iterator needs the cast, and each id is
            // written as its string form, one array element per id.
            Iterator it = this.projectLevelStore.findSyncedIdsFor(propertyIds).iterator();
            while (it.hasNext()) {
                jw.value(((UUID) it.next()).toString());
            }
        }
        jw.endArray();
        // With a null property list the PropertyIds name is left out entirely, while an empty list
        // writes an empty array. Example: ids [4, 9] write PropertyIds [4, 9].
        if (propertyIds != null) {
            jw.name("PropertyIds");
            jw.beginArray();
            Iterator it2 = propertyIds.iterator();
            while (it2.hasNext()) {
                jw.value((Integer) it2.next());
            }
            jw.endArray();
        }
    }

    @Override
    protected String GetUrl() {
        return "/Sync/Settings";
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_settings;
    }
}
