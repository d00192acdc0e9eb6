package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

/**
 * Ties a file to a project level. Expired is a Boolean, so it can be null as well as true or
 * false.
 */
public class Blueprint extends UUIDEntity {
  private Boolean Expired;
  private UUID FileId;
  private UUID ProjectLevelId;

  public Blueprint() {
  }

  /// <summary>
  /// Gets whether expired
  /// </summary>
  public Boolean getExpired() {
    return Expired;
  }

  /// <summary>
  /// Gets the unique id of the file
  /// </summary>
  public UUID getFileId() {
    return FileId;
  }

  /// <summary>
  /// Gets the unique id of the level
  /// </summary>
  public UUID getProjectLevelId() {
    return ProjectLevelId;
  }

  /// <summary>
  /// Sets whether expired 
  /// </summary>
  public void setExpired(Boolean value) {
    Expired = value;
  }

  /// <summary>
  /// Sets the unique id of the file
  /// </summary>
  public void setFileId(UUID value) {
    FileId = value;
  }

  /// <summary>
  /// Sets the unique id of the level
  /// </summary>
  public void setProjectLevelId(UUID value) {
    ProjectLevelId = value;
  }
}
