/*
 * Describes a conflict for one aggregate, with a localizable description and its variables.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import java.util.UUID;

public class ConflictedRegistration {

	public UUID AggregateId;
	public String ConflictedTrunkEventType;
	public String ConflictingSyncEventType;

	public String LocalizableConflictDescription;
	public String[] ConflictDescriptionVariables;
}
