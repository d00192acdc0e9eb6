package com.dorrolin.ajourdemo.ui.viewmodels;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * One task group row of the task group list, or, with userName and companyName, the list's
 * header. Nothing here checks that plannedFrom comes before plannedTo.
 */
public class ReportFilter
{
    private String userName;
    private String title;
    private String identification;
    private String companyName;
    /**
     * A CharSequence so formatted text can be stored. getLocation returns the same reference.
     */
    private CharSequence location;
    private DateTime plannedFrom;
    private DateTime plannedTo;
    private LocalDate bestDay;
    private LocalDate endDate;
    /**
     * The ints default to 0 and planned to false, so an unset value cannot be told apart
     * from zero or false.
     */
    private int statusImageId;
    private int taskGroupId;
    private boolean planned;

    public void setPlanned(boolean planned)
    {
        this.planned = planned;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setIdentification(String identification)
    {
        this.identification = identification;
    }

    public String getUserName()
    {
        return userName;
    }

    public DateTime getPlannedFrom()
    {
        return plannedFrom;
    }

    public DateTime getPlannedTo()
    {
        return plannedTo;
    }

    public int getStatusImageId()
    {
        return statusImageId;
    }

    public String getIdentification()
    {
        return identification;
    }

    public int getTaskGroupId()
    {
        return taskGroupId;
    }

    public boolean isPlanned()
    {
        return planned;
    }

    public void setLocation(CharSequence location)
    {
        this.location = location;
    }

    public void setPlannedTo(DateTime plannedTo)
    {
        this.plannedTo = plannedTo;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public CharSequence getLocation()
    {
        return location;
    }

    public void setPlannedFrom(DateTime plannedFrom)
    {
        this.plannedFrom = plannedFrom;
    }

    public LocalDate getBestDay()
    {
        return bestDay;
    }

    public void setStatusImageId(int statusImageId)
    {
        this.statusImageId = statusImageId;
    }

    public void setEndDate(LocalDate endDate)
    {
        this.endDate = endDate;
    }

    public void setBestDay(LocalDate bestDay)
    {
        this.bestDay = bestDay;
    }

    public void setTaskGroupId(int taskGroupId)
    {
        this.taskGroupId = taskGroupId;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }
}
