/*
 * UUID-keyed link placing one file, by UUID, in one folder, by integer id; a file in several
 * folders needs one record for each.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

public class FileFolder extends UUIDEntity {

    private UUID FileId;
    private Integer FolderId;

    public UUID getFileId() { return FileId; }

    public Integer getFolderId() { return FolderId; }

    public void setFileId(UUID value) { FileId = value; }

    public void setFolderId(Integer value) { FolderId = value; }
}
