/*
 * Carries a customer property id and the device's revision per registration; the map starts empty.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegistrationSyncPlanRequest {

	public int CustomerPropertyId;

	public Map<UUID, Integer> RegistrationRevisionsOnDevice = new HashMap<>();
}
