/*
 * Holds a summary report view: a date range, the SubmissionGroup list it shows, which group is
 * expanded and whether saving is enabled, all through plain accessors.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

import org.joda.time.LocalDate;

//region View models

public class SummaryReport
{
    /**
     * False until setSaveEnabled(true) is called.
     */
    private boolean saveEnabled;
    /**
     * A boxed Integer, so getExpandedGroup can return null. Unboxing that to int throws
     * NullPointerException.
     */
    private Integer expandedGroup;
    private LocalDate startDate;
    /**
     * The range is stored as given, and no order between startDate and endDate is enforced.
     */
    private LocalDate endDate;
    /**
     * Held by reference, so changes to the passed list show through getGroups.
     */
    private List<SubmissionGroup> groups;
    
    public List<SubmissionGroup> getGroups()
    {
        return groups;
    }
    
    public LocalDate getEndDate()
    {
        return endDate;
    }
    
    public Integer getExpandedGroup()
    {
        return expandedGroup;
    }
    
    public LocalDate getStartDate()
    {
        return startDate;
    }
    
    public boolean getSaveEnabled()
    {
        return saveEnabled;
    }
    
    public void setGroups(List<SubmissionGroup> groups)
    {
        this.groups = groups;
    }
    
    public void setStartDate(LocalDate startDate)
    {
        this.startDate = startDate;
    }
    
    public void setExpandedGroup(Integer expandedGroup)
    {
        this.expandedGroup = expandedGroup;
    }
    
    public void setEndDate(LocalDate endDate)
    {
        this.endDate = endDate;
    }
    
    public void setSaveEnabled(boolean saveEnabled)
    {
        this.saveEnabled = saveEnabled;
    }
}

//endregion
