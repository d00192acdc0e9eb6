/*
 * Links one user to one registration by their UUIDs, as its own UUID-keyed record, with one
 * instance for each user and registration pair.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RegistrationAssignedUser extends UUIDEntity {
    private UUID RegistrationId;
    public UUID getRegistrationId() { return RegistrationId; }
    public void setRegistrationId(UUID value) { RegistrationId = value; }
    
    private UUID UserId;
    public UUID getUserId() { return UserId; }
    public void setUserId(UUID value) { UserId = value; }
}
