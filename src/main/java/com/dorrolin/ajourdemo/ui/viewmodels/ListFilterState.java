/*
 * Flags and a selection for one filter list: an all-statuses flag, five per-status flags, an
 * all-projects flag, a list of property names and two int selections. Every setter writes only its
 * own field, so setting allStatuses to true leaves the five status flags as they were. No flag is
 * ever derived from the others here.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

/**
 * State for one filter list widget. A fresh instance has every flag false, selectedIndex 0,
 * selectedPropertyId 0 and propertyNames null.
 */
public class ListFilterState {
    /**
     * Kept by reference: the list the caller passes is the one getPropertyNames returns, so later
     * edits to it show here.
     */
    private List<String> propertyNames;
    private boolean allStatuses;
    private boolean statusExpired;
    private boolean statusDone;
    private boolean statusRejected;
    private boolean allProjects;
    private boolean statusActivated;
    private boolean statusReady;
    /**
     * selectedIndex and selectedPropertyId are independent ints; setting one never changes the
     * other, and nothing here keeps them consistent with each other or with propertyNames.
     */
    private int selectedIndex;
    private int selectedPropertyId;

    public void setSelectedPropertyId(int selectedPropertyId) {
        this.selectedPropertyId = selectedPropertyId;
    }

    public void setStatusActivated(boolean statusActivated) {
        this.statusActivated = statusActivated;
    }

    public void setAllStatuses(boolean allStatuses) {
        this.allStatuses = allStatuses;
    }

    public boolean isStatusActivated() {
        return statusActivated;
    }

    public void setStatusExpired(boolean statusExpired) {
        this.statusExpired = statusExpired;
    }

    public void setStatusReady(boolean statusReady) {
        this.statusReady = statusReady;
    }

    public boolean isStatusExpired() {
        return statusExpired;
    }

    public boolean isStatusReady() {
        return statusReady;
    }

    public boolean isStatusRejected() {
        return statusRejected;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this.propertyNames = propertyNames;
    }

    public List<String> getPropertyNames() {
        return propertyNames;
    }

    /**
     * Returns the stored index unchanged; when propertyNames is null or empty, even the default 0
     * does not address an element.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setStatusDone(boolean statusDone) {
        this.statusDone = statusDone;
    }

    public boolean isAllStatuses() {
        return allStatuses;
    }

    public boolean isStatusDone() {
        return statusDone;
    }

    public void setStatusRejected(boolean statusRejected) {
        this.statusRejected = statusRejected;
    }

    public boolean isAllProjects() {
        return allProjects;
    }

    /**
     * No range check: any int is stored as is, including a negative one or one past the end of
     * propertyNames.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setAllProjects(boolean allProjects) {
        this.allProjects = allProjects;
    }
}
