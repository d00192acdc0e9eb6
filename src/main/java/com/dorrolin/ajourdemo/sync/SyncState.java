/*
 * Per-row sync flag; SyncEntity uploads Created and Updated rows, but not Synced ones.
 */
package com.dorrolin.ajourdemo.sync;

public enum SyncState {
	Created, Updated, Synced
}
