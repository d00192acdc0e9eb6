/*
 * Links a file and its FileType to a building part data row by that row's integer id. It also
 * copies the customer property id, so the link shares the row's property scope. One constructor
 * takes raw ids, and the other copies them from a BuildingPartData instance.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

public class BuildingPartDataFile extends IntEntity {
  private Integer BuildingPartDataId;
  private UUID FileId;
  private FileType FileType;

  @SuppressWarnings("UnusedDeclaration")
  public BuildingPartDataFile(Integer id, Integer buildingPartDataId, UUID fileId, Integer customerPropertyId, FileType fileType) {
    super(id);
    BuildingPartDataId = buildingPartDataId;
    FileId = fileId;
    FileType = fileType;
    setCustomerPropertyId(customerPropertyId);
  }

  public Integer getBuildingPartDataId() {
    return BuildingPartDataId;
  }
  public UUID getFileId() {
    return FileId;
  }
  public FileType getFileType() {
    return FileType;
  }

  public void setBuildingPartDataId(Integer value) {
    BuildingPartDataId = value;
  }
  public void setFileId(UUID value) {
    FileId = value;
  }
  public void setFileType(FileType value) {
    FileType = value;
  }

  /**
   * Unlike the other constructor, this one sets no id for the link itself and needs a non-null
   * data argument.
   */
  public BuildingPartDataFile(BuildingPartData data, UUID fileId, FileType fileType) {
    BuildingPartDataId = data.getId();
    FileId = fileId;
    FileType = fileType;
    setCustomerPropertyId(data.getCustomerPropertyId());
  }
}
