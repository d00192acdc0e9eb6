/*
 * Task for maintaining an item, adding the item's details, activity text, an execution comment, a
 * warranty flag and a photo file id. Its date window comes from Task's execution date: it ends on
 * that date and starts 14 days before.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

import org.joda.time.LocalDate;

public class MaintenanceTask extends Task {
    private String ActivityDescription;
    private Integer Amount;
    /**
     * Refers to building part data by integer id only.
     */
    private Integer BuildingPartDataId;
    private String Description;
    private String ExecutionComment;
    private String Manufacture;
    /**
     * UUID of a photo file; nothing here checks that such a file exists.
     */
    private UUID PhotoFileId;
    private Integer SerialNumber;
    private String Type;
    private String Unit;
    private Boolean Warranty;

    public String getActivityDescription() {
        return ActivityDescription;
    }

    public Integer getAmount() {
        return Amount;
    }

    public Integer getBuildingPartDataId() {
        return BuildingPartDataId;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Returns the execution date itself, null if that is null.
     */
    @Override
    public LocalDate getEndDate() {
        return getExecutionDate();
    }

    public String getExecutionComment() {
        return ExecutionComment;
    }

    public String getManufacture() {
        return Manufacture;
    }

    public UUID getPhotoFileId() {
        return PhotoFileId;
    }

    public Integer getSerialNumber() {
        return SerialNumber;
    }

    /**
     * Subtracts 14 calendar days, crossing month ends as needed: day 10 of a month that follows a
     * 31-day month gives day 27 of that earlier month. A null execution date makes this throw a
     * NullPointerException.
     */
    @Override
    public LocalDate getStartDate() {
        return getExecutionDate().minusDays(14);
    }

    public String getType() {
        return Type;
    }

    public String getUnit() {
        return Unit;
    }

    public Boolean getWarranty() {
        return Warranty;
    }

    public void setActivityDescription(String value) {
        ActivityDescription = value;
    }

    public void setAmount(Integer value) {
        Amount = value;
    }

    public void setBuildingPartDataId(Integer value) {
        BuildingPartDataId = value;
    }

    public void setDescription(String value) {
        Description = value;
    }

    public void setExecutionComment(String value) {
        ExecutionComment = value;
    }

    public void setManufacture(String value) {
        Manufacture = value;
    }

    public void setPhotoFileId(UUID value) {
        PhotoFileId = value;
    }

    public void setSerialNumber(Integer value) {
        SerialNumber = value;
    }

    public void setType(String value) {
        Type = value;
    }

    public void setUnit(String value) {
        Unit = value;
    }

    public void setWarranty(Boolean value) {
        Warranty = value;
    }
}
