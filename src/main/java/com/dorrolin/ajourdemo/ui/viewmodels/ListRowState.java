/*
 * Holds the display state of one list row: its position, nesting level, checked, expanded, enabled
 * and visible flags, and its text, each kept as given by plain accessors.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class ListRowState
{
    private int position;
    /**
     * No range check applies to position or level, so negative values are stored as given.
     */
    private int level;
    private boolean checked;
    private boolean expanded;
    /**
     * enabled and visible default to false, so a new row reads as disabled and hidden until both
     * setters are called.
     */
    private boolean enabled;
    private boolean visible;
    private CharSequence text;
    
    public CharSequence getText()
    {
        return text;
    }
    
    public void setPosition(int position)
    {
        this.position = position;
    }
    
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }
    
    public int getLevel()
    {
        return level;
    }
    
    public int getPosition()
    {
        return position;
    }
    
    public boolean getExpanded()
    {
        return expanded;
    }
    
    public boolean isChecked()
    {
        return checked;
    }
    
    public void setText(CharSequence text)
    {
        this.text = text;
    }
    
    public boolean getVisible()
    {
        return visible;
    }
    
    public boolean getEnabled()
    {
        return enabled;
    }
    
    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
    
    public void setLevel(int level)
    {
        this.level = level;
    }
    
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}
