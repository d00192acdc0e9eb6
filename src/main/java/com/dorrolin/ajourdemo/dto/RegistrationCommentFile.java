/*
 * Attaches one file to one registration comment by pairing the file's UUID with the
 * RegistrationCommentId of a RegistrationComment record.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RegistrationCommentFile extends UUIDEntity {
    private UUID FileId;
    public UUID getFileId() { return FileId; }
    public void setFileId(UUID value) { FileId = value; }
    
    private UUID RegistrationCommentId;
    public UUID getRegistrationCommentId() { return RegistrationCommentId; }
    public void setRegistrationCommentId(UUID value) { RegistrationCommentId = value; }
}
