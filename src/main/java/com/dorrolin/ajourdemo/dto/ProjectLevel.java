/*
 * Project level in a UUID-keyed hierarchy with a description and active and sync flags, sortable
 * by description.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.Locale;

public class ProjectLevel extends HierarchyEntity implements Comparable<ProjectLevel> {

    /**
     * Primitive flags, false until set.
     */
    private boolean Active;
    private String Description;
    private boolean Sync;

    public boolean getActive() {
        return Active;
    }

    public String getDescription() {
        return Description;
    }

    public boolean getSync() {
        return Sync;
    }

    public void setActive(boolean value) {
        Active = value;
    }

    public void setDescription(String value) {
        Description = value;
    }

    public void setSync(boolean value) {
        Sync = value;
    }

    // Case-insensitive ordering by description.
    @Override
    public int compareTo(ProjectLevel descriptedEntity) {
        // Lowercases with the device's default locale, so the order can shift with that locale; a
        // null description on either side throws a NullPointerException. Example: 'attic' comes
        // before 'Basement'.
        return Description.toLowerCase(Locale.getDefault()).compareTo(descriptedEntity.getDescription().toLowerCase(Locale.getDefault()));
    }

}
