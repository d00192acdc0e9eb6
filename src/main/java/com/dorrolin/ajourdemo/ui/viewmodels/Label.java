/*
 * Wraps one text string, which is null until setText is called.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class Label
{
    private String text;
    
    public String getText()
    {
        return text;
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
}
