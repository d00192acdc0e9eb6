/*
 * Splits sync results into four arrays: synced, conflicted, rejected and failed registrations.
 */
package com.dorrolin.ajourdemo.sync.request.model;

public class RegistrationSyncResponse {

	public SyncedRegistration[] SyncedRegistrations;

	public ConflictedRegistration[] ConflictedRegistrations;

	public RejectedRegistration[] RejectedRegistrations;

	public FailedRegistration[] FailedRegistrations;

}
