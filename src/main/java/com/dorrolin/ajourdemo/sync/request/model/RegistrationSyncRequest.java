/*
 * Carries the aggregates, each with its commands, in one request.
 */
package com.dorrolin.ajourdemo.sync.request.model;

public class RegistrationSyncRequest {

	public ItemToSync[] ItemsToSync;

}
