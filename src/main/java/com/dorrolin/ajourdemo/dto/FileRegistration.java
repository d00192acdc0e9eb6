/*
 * UUID-keyed link attaching a file to a registration, both by UUID, with a MIME type stored
 * alongside; new links start in the Created sync state.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

public class FileRegistration extends UUIDEntity {

    private UUID FileId;
    /**
     * Nothing here keeps this MIME type in step with the File record's own.
     */
    private String MimeType;
    private UUID RegistrationId;

    public FileRegistration() {
        setSyncState(SyncState.Created);
    }

    public UUID getFileId() {
        return FileId;
    }

    public String getMimeType() {
        return MimeType;
    }

    public UUID getRegistrationId() {
        return RegistrationId;
    }

    public void setFileId(UUID value) {
        FileId = value;
    }

    public void setMimeType(String value) {
        MimeType = value;
    }

    public void setRegistrationId(UUID value) {
        RegistrationId = value;
    }
}
