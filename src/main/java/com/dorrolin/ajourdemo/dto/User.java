/*
 * Holds a user's company id, names, job title, phone number and active flag. Because it extends
 * UUIDEntity, every new user gets a random UUID id.
 */
package com.dorrolin.ajourdemo.dto;

public class User extends UUIDEntity {

    //region Private Members

    private Boolean Active = true;
    /**
     * These fields stay null until set, unlike Active, which starts as true.
     */
    private Integer CompanyId;
    private String FirstName;
    private String JobTitle;
    private String LastName;
    private String PhoneNumber;

    //endregion

    //region Public Methods

    public Boolean getActive() {
        // Active is a boxed Boolean, so after setActive(null) this returns null rather than false,
        // and unboxing it would throw.
        return this.Active;
    }

    public Integer getCompanyId() {
        return this.CompanyId;
    }

    public String getFirstName() {
        return this.FirstName;
    }

    public String getJobTitle() {
        return this.JobTitle;
    }

    public String getLastName() {
        return this.LastName;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public void setActive(Boolean active) {
        this.Active = active;
    }

    public void setCompanyId(Integer companyId) {
        this.CompanyId = companyId;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public void setJobTitle(String jobTitle) {
        this.JobTitle = jobTitle;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    //endregion
}
