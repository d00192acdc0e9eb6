/*
 * Selects which steps buildSyncList adds; NewProject takes the same path as Construction.
 */
package com.dorrolin.ajourdemo.sync;

public enum SyncType {
    Basic,
    Construction,
    Maintenance,
    Archive,
    All,
    NewProject;
}
