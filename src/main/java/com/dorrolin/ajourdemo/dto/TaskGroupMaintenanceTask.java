/*
 * Link record that pairs an integer task group id with one maintenance task UUID.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

public class TaskGroupMaintenanceTask extends IntEntity {

    private Integer TaskGroupId;
    private UUID MaintenanceTaskId;

    //region Public Methods

    public UUID getMaintenanceTaskId() {
        return this.MaintenanceTaskId;
    }

    public Integer getTaskGroupId() {
        return this.TaskGroupId;
    }

    public void setMaintenanceTaskId(UUID maintenanceTaskId) {
        this.MaintenanceTaskId = maintenanceTaskId;
    }

    /**
     * Takes a primitive, so the id can be set but never cleared back to null; getTaskGroupId
     * returns null until this is called.
     */
    public void setTaskGroupId(int taskGroupId) {
        this.TaskGroupId = taskGroupId;
    }

    //endregion
}
