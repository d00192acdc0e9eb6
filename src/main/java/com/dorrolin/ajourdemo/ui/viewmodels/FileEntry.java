/*
 * Describes one row of a file listing: display name, path, an Android Drawable icon, what kind of
 * item it is and where it comes from, all through plain accessors.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import android.graphics.drawable.Drawable;

public class FileEntry
{
    private String name;
    private String path;
    /**
     * The Drawable is held by reference and is not copied.
     */
    private Drawable icon;
    /**
     * kind and source stay null until their setters are called.
     */
    private ItemKind kind;
    private ItemSource source;
    
    public void setKind(ItemKind kind)
    {
        this.kind = kind;
    }
    
    public Drawable getIcon()
    {
        return icon;
    }
    
    public String getPath()
    {
        return path;
    }
    
    public ItemKind getKind()
    {
        return kind;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setPath(String path)
    {
        this.path = path;
    }
    
    public ItemSource getSource()
    {
        return source;
    }
    
    public void setSource(ItemSource source)
    {
        this.source = source;
    }
    
    public enum ItemKind
    {
        Folder,
        Up,
        File
    }
    
    public enum ItemSource
    {
        Network,
        Offline,
        Queued
    }
}
