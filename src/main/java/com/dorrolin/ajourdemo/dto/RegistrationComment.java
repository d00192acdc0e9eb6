/*
 * Holds one text comment on a registration together with its author's UUID, under its own UUID
 * key, so that attached files can point to it.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RegistrationComment extends UUIDEntity {
    private String Comment;
    public String getComment() { return Comment; }
    public void setComment(String value) { Comment = value; }
    
    private UUID CreatedByUserId;
    public UUID getCreatedByUserId() { return CreatedByUserId; }
    public void setCreatedByUserId(UUID value) { CreatedByUserId = value; }
    
    private UUID RegistrationId;
    public UUID getRegistrationId() { return RegistrationId; }
    public void setRegistrationId(UUID value) { RegistrationId = value; }
}
