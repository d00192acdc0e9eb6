/*
 * Groups one aggregate's client commands with its last synced revision.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import java.util.List;

public class ItemToSync {

	public String AggregateId;

	public List<SyncCommand> CommandsFromClient;

	public int LastSyncedRevision;

}
