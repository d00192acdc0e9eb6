/*
 * Holds one selectable option as a label string and a selected flag, which is false until
 * setSelected(true) is called.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class ItemOption
{
    private String label;
    private boolean selected;
    
    public String getLabel()
    {
        return label;
    }
    
    public boolean getSelected()
    {
        return selected;
    }
    
    public void setLabel(String label)
    {
        this.label = label;
    }
    
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
