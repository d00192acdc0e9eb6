/*
 * The four kinds of file a File record can be marked with.
 */
package com.dorrolin.ajourdemo.dto;

public enum FileType {
    FileDrawing,
    FilePhoto,
    FileDocument,
    RegistrationFile
}
