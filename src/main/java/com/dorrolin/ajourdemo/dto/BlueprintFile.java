/*
 * Plain holder for a blueprint file's ids, name and expiry flag. It extends no entity base, so it
 * has no own id or timestamps, and each field starts as null.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

public class BlueprintFile {
  private Integer CustomerPropertyId;
  private Boolean Expired;
  private UUID FileId;
  private String Name;
  private UUID ProjectLevelId;

  public Integer getCustomerPropertyId() { return CustomerPropertyId; }
  public UUID getFileId() { return FileId; }
  public String getName() { return Name; }
  public UUID getProjectLevelId() { return ProjectLevelId; }
  /**
   * Boxed Boolean, so this returns null until set, and unboxing that null to boolean throws.
   */
  public Boolean isExpired() { return Expired; }
  public void setCustomerPropertyId(Integer value) { CustomerPropertyId = value; }
  public void setExpired(Boolean value) { Expired = value; }
  public void setFileId(UUID value) { FileId = value; }
  public void setName(String value) { Name = value; }
  public void setProjectLevelId(UUID value) { ProjectLevelId = value; }
}
