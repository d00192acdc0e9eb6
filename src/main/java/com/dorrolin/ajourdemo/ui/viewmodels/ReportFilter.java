package com.dorrolin.ajourdemo.ui.viewmodels;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Holds filter values for a report. Its DateTime and LocalDate bounds are set separately. Nothing
 * here keeps them in step or checks that the start comes before the end.
 */
public class ReportFilter
{
    private String note;
    private String title;
    private String query;
    private String category;
    /**
     * A CharSequence so formatted text can be stored. getSummary returns the same reference.
     */
    private CharSequence summary;
    private DateTime startTime;
    private DateTime endTime;
    private LocalDate startDate;
    private LocalDate endDate;
    /**
     * The ints default to 0 and includeArchived to false, so an unset value cannot be told apart
     * from zero or false.
     */
    private int count;
    private int maxResults;
    private boolean includeArchived;

    public void setIncludeArchived(boolean includeArchived)
    {
        this.includeArchived = includeArchived;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setQuery(String query)
    {
        this.query = query;
    }

    public String getNote()
    {
        return note;
    }

    public DateTime getStartTime()
    {
        return startTime;
    }

    public DateTime getEndTime()
    {
        return endTime;
    }

    public int getCount()
    {
        return count;
    }

    public String getQuery()
    {
        return query;
    }

    public int getMaxResults()
    {
        return maxResults;
    }

    public boolean getIncludeArchived()
    {
        return includeArchived;
    }

    public void setSummary(CharSequence summary)
    {
        this.summary = summary;
    }

    public void setEndTime(DateTime time2)
    {
        this.endTime = time2;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public CharSequence getSummary()
    {
        return summary;
    }

    public void setStartTime(DateTime time)
    {
        this.startTime = time;
    }

    public LocalDate getStartDate()
    {
        return startDate;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setEndDate(LocalDate date2)
    {
        this.endDate = date2;
    }

    public void setStartDate(LocalDate date)
    {
        this.startDate = date;
    }

    public void setMaxResults(int maxResults)
    {
        this.maxResults = maxResults;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }
}
