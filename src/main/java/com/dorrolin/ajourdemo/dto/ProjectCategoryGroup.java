/*
 * Integer-keyed record tying a category group, by UUID and name, to a registration type.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.UUID;

public class ProjectCategoryGroup extends IntEntity {
    private UUID CategoryGroupId;
    /**
     * The group's name is stored beside its id; nothing here keeps the two in step.
     */
    private String CategoryGroupName;
    /**
     * Null until set; otherwise one of RegistrationTypeEnum's values.
     */
    private RegistrationTypeEnum RegistrationType;

    public UUID getCategoryGroupId() {
        return CategoryGroupId;
    }

    public String getCategoryGroupName() {
        return CategoryGroupName;
    }

    public RegistrationTypeEnum getRegistrationType() {
        return RegistrationType;
    }

    public void setCategoryGroupId(UUID value) {
        CategoryGroupId = value;
    }

    public void setCategoryGroupName(String value) {
        CategoryGroupName = value;
    }

    public void setRegistrationType(RegistrationTypeEnum value) {
        RegistrationType = value;
    }
}
