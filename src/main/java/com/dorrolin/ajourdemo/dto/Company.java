package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

/**
 * Integer-keyed company record. PhoneNumber and ZipCode are Integer, so leading zeros are lost
 * (zip "0800" becomes 800) and values above 2147483647 do not fit.
 */
public class Company extends IntEntity {
    private String Address;
    private java.util.UUID AggregateId;
    private String City;
    private String CompanyType;
    private UUID ContactPersonId;
    private String Email;
    private String Name;
    private Integer PhoneNumber;
    private Integer ZipCode;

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

    public Integer getPhoneNumber() {
        return PhoneNumber;
    }

    public Integer getZipCode() {
        return ZipCode;
    }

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

    public void setPhoneNumber(Integer value) {
        PhoneNumber = value;
    }

    public void setZipCode(Integer value) {
        ZipCode = value;
    }
}
