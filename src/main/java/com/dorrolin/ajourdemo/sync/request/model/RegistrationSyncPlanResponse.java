/*
 * Lists the registration ids to sync for one project.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import java.util.UUID;

public class RegistrationSyncPlanResponse {

	public UUID ProjectId;

	public UUID[] RegistrationsToSync;

}
