/*
 * Stores one history entry for a registration: its text content, the user who created it and its
 * kind, taken from the RegistrationHistoryType enum.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.dto.enums.RegistrationHistoryType;

import java.util.UUID;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RegistrationHistory extends UUIDEntity {
    private String Content;
    public String getContent() { return Content; }
    public void setContent(String value) { Content = value; }
    
    private UUID CreatedByUserId;
    public UUID getCreatedByUserId() { return CreatedByUserId; }
    public void setCreatedByUserId(UUID value) { CreatedByUserId = value; }
    
    // The field shares its name with its enum type. Java reads the name as the type in
    // declarations and as the field in expressions, so both the signatures and the assignments
    // compile.
    private RegistrationHistoryType RegistrationHistoryType;
    public RegistrationHistoryType getRegistrationHistoryType() { return RegistrationHistoryType; }
    public void setRegistrationHistoryType(RegistrationHistoryType value) { RegistrationHistoryType = value; }
    
    private UUID RegistrationId;
    public UUID getRegistrationId() { return RegistrationId; }
    public void setRegistrationId(UUID value) { RegistrationId = value; }
}
