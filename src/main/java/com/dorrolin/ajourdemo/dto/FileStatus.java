/*
 * Tracks the content state of one file, named by UUID, on BaseEntity rather than Entity; both
 * fields are null until set.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.dto.enums.FileContentState;

import java.util.UUID;

public class FileStatus extends BaseEntity {
    private FileContentState fileContentState;

    private UUID fileId;

    public FileContentState getFileContentState(){
        return fileContentState;
    }

    public UUID getFileId(){
        return fileId;
    }

    public void setFileContentState(FileContentState value) {
        fileContentState = value;
    }

    public void setFileId(UUID value){
        fileId = value;
    }

}
