/*
 * UUID-keyed record describing a file: who created it, its FileType, length, MIME type and name;
 * each new File is marked Created when constructed.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

public class File extends UUIDEntity {
    private UUID CreatedByUserId;
    private FileType FileType;
    /**
     * A primitive long, so an unset length reads as 0 rather than null.
     */
    private long Length;
    private String MimeType;
    private String Name;

    public File(){
        setSyncState(SyncState.Created);
    }

    public UUID getCreatedByUserId() {
        return CreatedByUserId;
    }

    public FileType getFileType() {
        return FileType;
    }

    public long getLength() {
        return Length;
    }

    public String getMimeType() {
        return MimeType;
    }

    public String getName() {
        return Name;
    }

    public void setCreatedByUserId(java.util.UUID value) {
        CreatedByUserId = value;
    }

    public void setFileType(FileType value) {
        FileType = value;
    }

    public void setLength(long value) {
        Length = value;
    }

    public void setMimeType(String value) {
        MimeType = value;
    }

    public void setName(String value) {
        Name = value;
    }
}
