/*
 * Description text tied to a project level by UUID, with the time it was last used, on a
 * UUID-keyed entity.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

import org.joda.time.DateTime;

public class Description extends UUIDEntity {

    private String Description;
    /**
     * A Joda DateTime, so the last-use time carries its own time zone.
     */
    private DateTime LastUse;
    private UUID ProjectLevelId;

    public String getDescription() {
        return Description;
    }

    public DateTime getLastUse() {
        return LastUse;
    }

    public UUID getProjectLevelId() {
        return ProjectLevelId;
    }

    public void setDescription(String value) {
        Description = value;
    }

    public void setLastUse(DateTime value) {
        LastUse = value;
    }

    public void setProjectLevelId(UUID value) {
        ProjectLevelId = value;
    }

}
