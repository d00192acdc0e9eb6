/*
 * Company record keyed by an integer id from IntEntity. Each value has a private field with a
 * plain getter and setter: address, city, zip code, contact details, a company type, an aggregate
 * UUID and the UUID of a contact person.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

/**
 * Integer-keyed company record. PhoneNumber and ZipCode are kept as text; their INTEGER columns
 * still store a purely numeric value as a number, so leading zeros are lost there.
 */
public class Company extends IntEntity {
    private String Address;
    private java.util.UUID AggregateId;
    private String City;
    /**
     * Company type is free text, not an enum, so any string is accepted.
     */
    private String CompanyType;
    /**
     * Only the contact person's UUID is held; no person object is looked up or checked here.
     */
    private UUID ContactPersonId;
    private String Email;
    private String Name;
    private String PhoneNumber;
    private String ZipCode;

    public String getAddress() {
        return Address;
    }

    public UUID getAggregateId() {
        return AggregateId;
    }

    public String getCity() {
        return City;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public UUID getContactPersonId() {
        return ContactPersonId;
    }

    public String getEmail() {
        return Email;
    }

    public String getName() {
        return Name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getZipCode() {
        return ZipCode;
    }

    /**
     * Setters store any value as given, null included, with no trimming or validation; the same
     * holds for every setter below.
     */
    public void setAddress(String value) {
        Address = value;
    }

    public void setAggregateId(UUID value) {
        AggregateId = value;
    }

    public void setCity(String value) {
        City = value;
    }

    public void setCompanyType(String value) {
        CompanyType = value;
    }

    public void setContactPersonId(UUID value) {
        ContactPersonId = value;
    }

    public void setEmail(String value) {
        Email = value;
    }

    public void setName(String value) {
        Name = value;
    }

    public void setPhoneNumber(String value) {
        PhoneNumber = value;
    }

    public void setZipCode(String value) {
        ZipCode = value;
    }
}
