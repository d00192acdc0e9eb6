/*
 * Carries two UUID lists, for maintenance tasks and assignments, plus a list of registrations. The
 * id lists start empty, while the registration list stays null until it is set.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TaskLists extends IntEntity {

    private List<UUID> MaintenanceTaskIds = new ArrayList<>();
    private List<UUID> AssignmentIds = new ArrayList<>();

    //region Derived

    private List<Registration> ExistingRegistrations;

    //endregion

    //region Public Methods

    public List<UUID> getAssignmentIds() {
        // Getters hand out the stored list itself, so a caller's changes alter this object.
        // Setters replace the reference and keep whatever list they are given, null included.
        return this.AssignmentIds;
    }

    public List<Registration> getExistingRegistrations() {
        return this.ExistingRegistrations;
    }

    public List<UUID> getMaintenanceTaskIds() {
        return this.MaintenanceTaskIds;
    }

    public void setAssignmentIds(List<UUID> assignmentTaskIds) {
        this.AssignmentIds = assignmentTaskIds;
    }

    public void setExistingRegistrations(List<Registration> existingRegistrations) {
        this.ExistingRegistrations = existingRegistrations;
    }

    public void setMaintenanceTaskIds(List<UUID> maintenanceTaskIds) {
        this.MaintenanceTaskIds = maintenanceTaskIds;
    }

    //endregion
}
