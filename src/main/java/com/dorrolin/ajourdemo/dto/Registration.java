/*
 * Plain mutable record for one registration, keyed by a UUID through UUIDEntity. It carries the
 * creating company and user, the assigned company and vendor user, the category and group, an
 * execution window, a map position, a level, a type, a status and a sync time. Each value sits in
 * a private field behind a get/set pair with no validation, so any combination can be stored,
 * including nulls in every boxed or object field. The status codes and labels are resolved in
 * RegistrationStatus in this package.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.UUID;

import org.joda.time.DateTime;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Registration extends UUIDEntity {
    private Integer AssignedCompanyId;
    public Integer getAssignedCompanyId() { return AssignedCompanyId; }
    public void setAssignedCompanyId(Integer value) { AssignedCompanyId = value; }
    
    private UUID CategoryGroupId;
    public UUID getCategoryGroupId() { return CategoryGroupId; }
    public void setCategoryGroupId(UUID value) { CategoryGroupId = value; }
    
    private UUID CategoryId;
    public UUID getCategoryId() { return CategoryId; }
    public void setCategoryId(UUID value) { CategoryId = value; }
    
    public Integer getCreatedByCompanyId() {
        return CreatedByCompanyId;
    }
    
    
    public void setCreatedByCompanyId(Integer value) {
        CreatedByCompanyId = value;
    }
    
    // Declared after its accessors; field order in Java does not affect access, so the getter and
    // setter above read and write this field.
    private Integer CreatedByCompanyId;
    
    public UUID getCreatedByUserId() {
        return CreatedByUserId;
    }
    
    
    public void setCreatedByUserId(UUID value) {
        CreatedByUserId = value;
    }
    private String Description;
    public String getDescription() { return Description; }
    public void setDescription(String value) { Description = value; }
    
    // Joda DateTime bounds of the execution window; nothing here checks that ExecutionFrom comes
    // before ExecutionTo.
    private DateTime ExecutionFrom;
    public DateTime getExecutionFrom() { return ExecutionFrom; }
    public void setExecutionFrom(DateTime value) { ExecutionFrom = value; }
    
    private DateTime ExecutionTo;
    public DateTime getExecutionTo() { return ExecutionTo; }
    public void setExecutionTo(DateTime value) { ExecutionTo = value; }
    
    // Boxed Double, so a registration without a position holds null rather than 0.0, and callers
    // must null-check before unboxing.
    private Double Latitude;
    public Double getLatitude() { return Latitude; }
    public void setLatitude(Double value) { Latitude = value; }
    
    private Double Longitude;
    public Double getLongitude() { return Longitude; }
    public void setLongitude(Double value) { Longitude = value; }
    
    private UUID ProjectLevelId;
    public UUID getProjectLevelId() { return ProjectLevelId; }
    public void setProjectLevelId(UUID value) { ProjectLevelId = value; }
    
    // Backs getCreatedByUserId and setCreatedByUserId above; the getter and setter that follow
    // belong to VendorUserId, declared just below them.
    private UUID CreatedByUserId;
    public UUID getVendorUserId() { return VendorUserId; }
    public void setVendorUserId(UUID value) { VendorUserId = value; }
    
    private UUID VendorUserId;
    
    private RegistrationTypeEnum RegistrationType;
    public RegistrationTypeEnum getRegistrationType() { return RegistrationType; }
    public void setRegistrationType(RegistrationTypeEnum value) { RegistrationType = value; }
    
    // The only field with an initializer, so a new registration reports revision 0 rather than
    // null, although setRevision still accepts null.
    private Integer revision = 0;
    public Integer getRevision() { return revision; }
    public void setRevision(Integer value) { revision = value; }
    
    private Integer SerialNumber;
    public Integer getSerialNumber() { return SerialNumber; }
    public void setSerialNumber(Integer value) { SerialNumber = value; }
    
    // Null until set; it is not defaulted to RegistrationStatus.None or Bad.
    private RegistrationStatus Status;
    public RegistrationStatus getStatus() { return Status; }
    public void setStatus(RegistrationStatus value) { Status = value; }
    
    private DateTime SynchronizedDate;
    public DateTime getSynchronizedDate() { return SynchronizedDate; }
    public void setSynchronizedDate(DateTime value) { SynchronizedDate = value; }
    
}
