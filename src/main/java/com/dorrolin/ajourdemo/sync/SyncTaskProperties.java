/*
 * Carries the sync type and property ids that doInBackground reads from its first parameter; both
 * stay null until their setters run.
 */
package com.dorrolin.ajourdemo.sync;

import java.util.List;

public class SyncTaskProperties {
    private List<Integer> propertyIds;
    private SyncType syncType;

    public List<Integer> getPropertyIds(){
        return propertyIds;
    }

    public SyncType getSyncType(){
        return syncType;
    }

    public void setPropertyIds(List<Integer> propertyIds) {
        this.propertyIds = propertyIds;
    }

    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }
}
