/*
 * Holds a title and a description string, each null until set through its setter.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class TextPair
{
    private String title;
    private String description;
    
    public String getTitle()
    {
        return title;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
}
