/*
 * Holds the state of a file dialog: the listed FileEntry items, current directory, allowed
 * extensions, chosen file name, search text, mode and selection limits. All values are set and
 * read through plain accessors, and nothing ties them together or validates them.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

public class FileDialogState
{
    /**
     * Lists are stored by reference, so later changes to the list passed to a setter are seen
     * through the getter.
     */
    private List<FileEntry> entries;
    private String directory;
    private List<String> extensions;
    private String fileName;
    private FileDialogMode mode;
    /**
     * Defaults to 0. Nothing here links this to multiSelect, which defaults to false.
     */
    private int maxSelection;
    private String searchText;
    private boolean multiSelect;
    
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    
    public void setDirectory(String directory)
    {
        this.directory = directory;
    }
    
    public String getFileName()
    {
        return fileName;
    }
    
    public List<FileEntry> getEntries()
    {
        return entries;
    }
    
    public int getMaxSelection()
    {
        return maxSelection;
    }
    
    public List<String> getExtensions()
    {
        return extensions;
    }
    
    public String getDirectory()
    {
        return directory;
    }
    
    public String getSearchText()
    {
        return searchText;
    }
    
    public void setEntries(List<FileEntry> entries)
    {
        this.entries = entries;
    }
    
    public void setExtensions(List<String> extensions)
    {
        this.extensions = extensions;
    }
    
    public void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }
    
    public void setMaxSelection(int maxSelection)
    {
        this.maxSelection = maxSelection;
    }
    
    public FileDialogMode getMode()
    {
        return mode;
    }
    
    public void setMultiSelect(boolean multiSelect)
    {
        this.multiSelect = multiSelect;
    }
    
    public void setMode(FileDialogMode mode)
    {
        this.mode = mode;
    }
    
    public boolean getMultiSelect()
    {
        return multiSelect;
    }
    
    /**
     * The mode field stays null until setMode is called with SaveFile or Browse.
     */
    public enum FileDialogMode
    {
        SaveFile,
        Browse
    }
}
