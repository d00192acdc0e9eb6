/*
 * Turns a stored DtoSyncCommand into the sent form. Type and registration id are copied from it,
 * and the target revision comes from the caller. The creation time is kept as an ISO 8601 string.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import com.dorrolin.ajourdemo.commandhandling.Command;
import com.dorrolin.ajourdemo.dto.DtoSyncCommand;

import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class SyncCommand {

	public String CommandType;

	public Command CommandBody;

	public UUID Id;

	public int TargetRevision;

	public String ClientTime;

	public SyncCommand(DtoSyncCommand syncCommand, int targetRevision) {
		CommandType = syncCommand.CommandType;
		Id = syncCommand.RegistrationId;
		TargetRevision = targetRevision;
		// The Joda dateTime formatter writes milliseconds and zone offset, and getClientTime
		// parses it back with the same formatter.
		ClientTime = syncCommand.getCreated().toString(ISODateTimeFormat.dateTime());
	}

	public DateTime getClientTime() {
		return ISODateTimeFormat.dateTime().parseDateTime(ClientTime);
	}

	/**
	 * The constructor leaves CommandBody null, so the body must be set here before sending.
	 */
	public void setBody(Command command) {
		CommandBody = command;
	}

	public void setType(String type) {
		CommandType = type;
	}
}
