/*
 * Gives a rejection type for an aggregate with a localizable description and its variables.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import java.util.UUID;

public class RejectedRegistration {

	public UUID AggregateId;
	public String RejectionType;

	public String LocalizableRejectionDescription;
	public String[] RejectionDescriptionVariables;

}
