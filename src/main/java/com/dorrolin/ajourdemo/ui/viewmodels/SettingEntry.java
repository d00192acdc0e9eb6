/*
 * Holds a named setting with an integer priority and an enabled flag. The constructor sets all
 * three, and setters can change them later.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class SettingEntry
{
    private String name;
    private int priority;
    private boolean enabled;
    
    //region Constructors
    
    public SettingEntry(String name, int value, boolean enabled)
    {
        // The value argument becomes the priority, so new SettingEntry("sync", 3, true) gives
        // getPriority() 3.
        setName(name);
        setPriority(value);
        setEnabled(enabled);
    }
    
    //endregion
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public int getPriority()
    {
        return priority;
    }
    
    public void setPriority(int priority)
    {
        this.priority = priority;
    }
    
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    public boolean getEnabled()
    {
        return enabled;
    }
}
