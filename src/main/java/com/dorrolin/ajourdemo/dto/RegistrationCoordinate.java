/*
 * Ties a point to both a file and a registration by their UUIDs, under the record's own UUID key.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RegistrationCoordinate extends UUIDEntity {
    private UUID FileId;
    public UUID getFileId() { return FileId; }
    public void setFileId(UUID value) { FileId = value; }
    
    private UUID RegistrationId;
    public UUID getRegistrationId() { return RegistrationId; }
    public void setRegistrationId(UUID value) { RegistrationId = value; }
    
    // Boxed Integer positions, so either coordinate may be null when it has not been set.
    private Integer X;
    public Integer getX() { return X; }
    public void setX(Integer value) { X = value; }
    
    private Integer Y;
    public Integer getY() { return Y; }
    public void setY(Integer value) { Y = value; }
}
