/*
 * Reports an aggregate id, its revision after syncing, and a Forward.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import java.util.UUID;

public final class SyncedRegistration {

	public UUID AggregateId;

	public int AggregateRevision;

	public Forward Forward;

}
