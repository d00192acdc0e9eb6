/*
 * UUID-keyed tree node that points to its parent by UUID and stores its depth; ProjectLevel builds
 * on it.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

public class HierarchyEntity extends UUIDEntity {

    private Integer Depth;
    private UUID ParentId;


    public Integer getDepth() {
        return Depth;
    }

    public UUID getParentId() {
        return ParentId;
    }

    public void setDepth(Integer value) {
        Depth = value;
    }

    public void setParentId(UUID value) {
        ParentId = value;
    }
}
