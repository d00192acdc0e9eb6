/*
 * A User whose values are preset and live in this class: its own private fields hold them, and the
 * overridden getters and setters read and write those fields. It starts with a fixed UUID, first
 * and last names from string resources, an empty job title and a fixed phone number. Company and
 * customer property ids are -1, it is both active and deleted, and its state is Synced.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

public class DummyUser extends User
{
    private UUID Id = UUID.fromString("00000000-0000-0000-0000-000000000000");
    /**
     * The names are read from the application context when the object is built, so that context
     * must already be set. They follow the app's language at that moment, and later language
     * changes don't update them.
     */
    private String FirstName = AjourApplication.getContext().getString(R.string.unknown_user_firstname);
    private String JobTitle = "";
    private String LastName = AjourApplication.getContext().getString(R.string.unknown_user_lastname);
    private String PhoneNumber = "00000000";
    private Integer CompanyId = -1;
    private Boolean Active = true;
    private Integer CustomerPropertyId = -1;
    private Boolean Deleted = true;
    private SyncState _syncState = SyncState.Synced;

    @Override
    public UUID getId()
    {
        return Id;
    }

    @Override
    public Boolean getActive()
    {
        return Active;
    }

    @Override
    public Integer getCompanyId()
    {
        return CompanyId;
    }

    @Override
    public Integer getCustomerPropertyId()
    {
        return CustomerPropertyId;
    }

    @Override
    public Boolean getDeleted()
    {
        return Deleted;
    }

    @Override
    public String getFirstName()
    {
        return FirstName;
    }

    @Override
    public String getJobTitle()
    {
        return JobTitle;
    }

    @Override
    public String getLastName()
    {
        return LastName;
    }

    @Override
    public String getPhoneNumber()
    {
        return PhoneNumber;
    }

    /**
     * Reads this class's own sync-state field, which starts as Synced.
     */
    public SyncState get_syncState()
    {
        return _syncState;
    }

    @Override
    public void setActive(Boolean value)
    {
        Active = value;
    }

    @Override
    public void setCompanyId(Integer value)
    {
        CompanyId = value;
    }

    @Override
    public void setCustomerPropertyId(Integer value)
    {
        CustomerPropertyId = value;
    }

    @Override
    public void setDeleted(Boolean value)
    {
        Deleted = value;
    }

    @Override
    public void setFirstName(String value)
    {
        FirstName = value;
    }

    @Override
    public void setJobTitle(String value)
    {
        JobTitle = value;
    }

    @Override
    public void setLastName(String value)
    {
        LastName = value;
    }

    @Override
    public void setPhoneNumber(String value)
    {
        PhoneNumber = value;
    }

    /**
     * Writes the same field that get_syncState reads.
     */
    public void set_syncState(SyncState value)
    {
        _syncState = value;
    }

}
