/*
 * Packs a Command for syncing: MapFromCommand stores its simple class name as the type, its Gson
 * JSON as the body and its aggregate id as RegistrationId, and tags the result with a customer
 * property id.
 */
package com.dorrolin.ajourdemo.dto;

import app.data.prefs.GsonProvider;

import com.dorrolin.ajourdemo.commandhandling.Command;

import java.util.UUID;

public class DtoSyncCommand extends UUIDEntity {

    public UUID RegistrationId;

    public String CommandType;
    public String CommandBody;

    public static DtoSyncCommand MapFromCommand(Command command, int customerPropertyId) {
        DtoSyncCommand res = new DtoSyncCommand();
        // The simple name has no package part.
        res.CommandType = command.getClass().getSimpleName();
        res.CommandBody = GsonProvider.getGson().toJson(command);
        res.RegistrationId = command.getAggregateId();
        res.setCustomerPropertyId(customerPropertyId);
        return res;
    }


    public void setBody(String value) {
        CommandBody = value;
    }

    public void setType(String value) {
        CommandType = value;
    }
}
