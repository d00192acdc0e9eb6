package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

import org.joda.time.LocalDate;

//region View models

public class SummaryReport
{
    private boolean complete;
    /**
     * A boxed Integer, so getTotal can return null. Unboxing that to int throws
     * NullPointerException.
     */
    private Integer total;
    private LocalDate startDate;
    private LocalDate endDate;
    private List<SubmissionGroup> groups;
    
    public List<SubmissionGroup> getGroups()
    {
        return groups;
    }
    
    public LocalDate getEndDate()
    {
        return endDate;
    }
    
    public Integer getTotal()
    {
        return total;
    }
    
    public LocalDate getStartDate()
    {
        return startDate;
    }
    
    public boolean getComplete()
    {
        return complete;
    }
    
    public void setGroups(List<SubmissionGroup> groups)
    {
        this.groups = groups;
    }
    
    public void setStartDate(LocalDate startDate)
    {
        this.startDate = startDate;
    }
    
    public void setTotal(Integer total)
    {
        this.total = total;
    }
    
    public void setEndDate(LocalDate endDate)
    {
        this.endDate = endDate;
    }
    
    public void setComplete(boolean complete)
    {
        this.complete = complete;
    }
}

//endregion
