/*
 * Holds one point of a chart as float x and y coordinates, plus a UUID and a highlighted flag.
 * Values are stored as given, with no range or null checks.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.UUID;

public class ChartPoint
{
    private float x;
    private float y;
    /**
     * Null until setUuid is called.
     */
    private UUID uuid;
    private boolean highlighted;
    
    public void setX(float x)
    {
        this.x = x;
    }
    
    public void setY(float y)
    {
        this.y = y;
    }
    
    public float getX()
    {
        return x;
    }
    
    public float getY()
    {
        return y;
    }
    
    public void setHighlighted(boolean highlighted)
    {
        this.highlighted = highlighted;
    }
    
    public boolean getHighlighted()
    {
        return highlighted;
    }
    
    public UUID getUuid()
    {
        return uuid;
    }
    
    public void setUuid(UUID uuid)
    {
        this.uuid = uuid;
    }
}
