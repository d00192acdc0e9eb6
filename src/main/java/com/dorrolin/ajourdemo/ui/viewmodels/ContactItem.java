/*
 * Carries one contact's name, UUID, job title, phone, and primary and active flags through plain
 * setters and getters. Nothing is derived or checked.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.UUID;

/**
 * Holds contact details keyed by uuid. name, jobTitle and phone may be null. primary and active
 * default to false.
 */
public class ContactItem
{
    private String name;
    private UUID uuid;
    private String jobTitle;
    private String phone;
    private boolean primary;
    private boolean active;
    
    /**
     * Stores the uuid as given. Nothing here rejects null or a uuid already used by another
     * contact.
     */
    public void setUuid(UUID uuid)
    {
        this.uuid = uuid;
    }
    
    public String getJobTitle()
    {
        return jobTitle;
    }
    
    /**
     * The phone is kept as a plain string with no format check.
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    public UUID getUuid()
    {
        return uuid;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setJobTitle(String jobTitle)
    {
        this.jobTitle = jobTitle;
    }
    
    public boolean getPrimary()
    {
        return primary;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setPrimary(boolean primary)
    {
        this.primary = primary;
    }
    
    public void setActive(boolean active)
    {
        this.active = active;
    }
}
