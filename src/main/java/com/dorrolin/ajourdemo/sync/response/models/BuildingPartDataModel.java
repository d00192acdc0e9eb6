/*
 * Extends BuildingPartData with three UUID lists that refer to drawing, photo and document files.
 * This class declares getters for them but no setters and no constructor.
 */
package com.dorrolin.ajourdemo.sync.response.models;

import com.dorrolin.ajourdemo.dto.BuildingPartData;

import java.util.List;
import java.util.UUID;

public class BuildingPartDataModel extends BuildingPartData {

    private List<UUID> FileDrawingIds;
    private List<UUID> FileFotoIds;
    private List<UUID> FileDocumentIds;


    public List<UUID> getFileDocumentIds() {
        return FileDocumentIds;
    }

    public List<UUID> getFileDrawingIds() {
        return FileDrawingIds;
    }

    public List<UUID> getFileFotoIds() {
        return FileFotoIds;
    }
}
