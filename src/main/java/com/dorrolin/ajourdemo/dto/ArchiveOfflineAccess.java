package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

/**
 * Holds a file id and a folder id for offline archive access. The two keys have different types
 * (UUID and Integer), and both start as null.
 */
public class ArchiveOfflineAccess extends UUIDEntity {
  private UUID FileId;
  private Integer FolderId;

  /// <summary>
  /// The unique identifier for a file (e.g. PDF)
  /// </summary>
  public UUID getFileId() {
    return FileId;
  }

  /// <summary>
  /// The unique identifier for a folder
  /// </summary>
  public Integer getFolderId() {
    return FolderId;
  }

  /// <summary>
  /// Sets the unique identifier for a file
  /// </summary>
  public void setFileId(UUID value) {
    FileId = value;
  }

  /// <summary>
  /// Sets the unique identifier for a folder containing a collection of files, e.g. PDFs 
  /// </summary>
  public void setFolderId(Integer value) {
    FolderId = value;
  }

}
