/*
 * Mutable holder that pairs a BlueprintFile with its path, name and description for display; each
 * setter stores the value given, each getter returns it, and every field starts null.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import com.dorrolin.ajourdemo.dto.BlueprintFile;

public class BlueprintItem {
    /**
     * Nothing links file to filePath or fileName, so setting one leaves the others as they were.
     */
    private BlueprintFile file;
    private String filePath;
    private String fileName;
    private String description;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDescription() {
        return description;
    }

    public BlueprintFile getFile() {
        return file;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFile(BlueprintFile file) {
        this.file = file;
    }
}
