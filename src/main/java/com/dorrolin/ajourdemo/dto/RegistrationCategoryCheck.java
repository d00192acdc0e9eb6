/*
 * Records one category check made on a registration: the category, its checked state, an optional
 * note and the user who made it, all tied together by UUIDs under the record's own UUID key.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RegistrationCategoryCheck extends UUIDEntity {
    private UUID CategoryId;
    public UUID getCategoryId() { return CategoryId; }
    public void setCategoryId(UUID value) { CategoryId = value; }
    
    // Boxed Boolean, so it has three states (true, false or null); code that unboxes it must
    // handle null.
    private Boolean Checked;
    public Boolean getChecked() { return Checked; }
    public void setChecked(Boolean value) { Checked = value; }
    
    private UUID CreatedByUserId;
    public UUID getCreatedByUserId() { return CreatedByUserId; }
    public void setCreatedByUserId(UUID value) { CreatedByUserId = value; }
    
    private String Note;
    public String getNote() { return Note; }
    public void setNote(String value) { Note = value; }
    
    private UUID RegistrationId;
    public UUID getRegistrationId() { return RegistrationId; }
    public void setRegistrationId(UUID value) { RegistrationId = value; }
}
