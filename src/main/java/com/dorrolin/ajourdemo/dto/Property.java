/*
 * Holds one property record, keyed by an integer id through IntEntity, with a name, an enable flag
 * and the UUID of the project it belongs to.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Property extends IntEntity {
    
    private String Name;
    public String getName() { return Name; }
    public void setName(String value) { Name = value; }
    
    // A primitive boolean, so it starts false and can never be null, unlike the boxed fields in
    // the sibling records.
    private boolean BimsyncEnabled;
    public boolean getBimsyncEnabled() { return BimsyncEnabled; }
    public void setBimsyncEnabled(boolean value) { BimsyncEnabled = value; }
    
    private UUID ProjectId;
    public UUID getProjectId() { return ProjectId; }
    public void setProjectId(UUID value) { ProjectId = value; }
}
