/*
 * Pairs a failed aggregate's id with its error message.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import java.util.UUID;

public class FailedRegistration {

	public UUID AggregateId;
	public String ErrorMessage;

}
