/*
 * Integer-keyed folder in a tree: each folder names its parent by integer id and stores its depth,
 * plus admin-only and assigned flags.
 */
package com.dorrolin.ajourdemo.dto;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Folder extends IntEntity {
    // Primitive booleans, so both flags read false until set.
    private boolean AdminOnly;
    private boolean Assigned;
    private Integer Depth;
    private String Name;
    // Parent id is a nullable Integer; nothing here checks that it names an existing folder or
    // that Depth matches the chain.
    private Integer ParentId;

    public boolean getAdminOnly() {
        return AdminOnly;
    }

    public boolean getAssigned() {
        return Assigned;
    }

    public Integer getDepth() {
        return Depth;
    }

    public String getName() {
        return Name;
    }

    public Integer getParentId() {
        return ParentId;
    }

    public void setAdminOnly(boolean value) {
        AdminOnly = value;
    }

    public void setAssigned(boolean value) {
        Assigned = value;
    }

    public void setDepth(Integer value) {
        Depth = value;
    }

    public void setName(String value) {
        Name = value;
    }

    public void setParentId(Integer value) {
        ParentId = value;
    }
}
