/*
 * Holds the state of a task chart view: seven lists of ChartPoint entries by category, a selected
 * UUID, a DrawingPresenter.PresentationMode sort mode, text labels, a page index, and loading and
 * refreshing flags. Every value is set and read through plain accessors. Nothing is derived here
 * and no list is copied, so callers share the lists they pass in.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;
import java.util.UUID;

import app.presenter.DrawingPresenter;

//region View models

public class TaskFilterState
{
    /**
     * Each list is null until its setter runs, so a getter on an unset list returns null, not an
     * empty list.
     */
    private List<ChartPoint> archived;
    private List<ChartPoint> pending;
    private List<ChartPoint> active;
    private List<ChartPoint> completed;
    private List<ChartPoint> skipped;
    private List<ChartPoint> upcoming;
    private List<ChartPoint> overdue;
    /**
     * Nothing here checks that this UUID matches a ChartPoint in any of the lists.
     */
    private UUID selectedUuid;
    private DrawingPresenter.PresentationMode sortMode;
    private List<String> labels;
    /**
     * Boxed, so null means no page index. Unboxing a null to int throws NullPointerException.
     */
    private Integer pageIndex;
    /**
     * A primitive, so it defaults to false.
     */
    private boolean loading;
    /**
     * A boxed Boolean, so it has three values: null until set, then TRUE or FALSE. Using a null in
     * an if condition throws NullPointerException.
     */
    private Boolean refreshing;
    
    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }
    
    public List<ChartPoint> getCompleted()
    {
        return completed;
    }
    
    public boolean getLoading()
    {
        return loading;
    }
    
    public List<ChartPoint> getPending()
    {
        return pending;
    }
    
    public void setSkipped(List<ChartPoint> skipped)
    {
        this.skipped = skipped;
    }
    
    public DrawingPresenter.PresentationMode getSortMode()
    {
        return sortMode;
    }
    
    public void setLabels(List<String> labels)
    {
        this.labels = labels;
    }
    
    public List<ChartPoint> getUpcoming()
    {
        return upcoming;
    }
    
    public UUID getSelectedUuid()
    {
        return selectedUuid;
    }
    
    public List<String> getLabels()
    {
        return labels;
    }
    
    public Integer getPageIndex()
    {
        return pageIndex;
    }
    
    public List<ChartPoint> getArchived()
    {
        return archived;
    }
    
    public Boolean getRefreshing()
    {
        return refreshing;
    }
    
    public void setSelectedUuid(UUID selectedUuid)
    {
        this.selectedUuid = selectedUuid;
    }
    
    public void setCompleted(List<ChartPoint> completed)
    {
        this.completed = completed;
    }
    
    public void setPending(List<ChartPoint> pending)
    {
        this.pending = pending;
    }
    
    public void setOverdue(List<ChartPoint> overdue)
    {
        this.overdue = overdue;
    }
    
    public List<ChartPoint> getOverdue()
    {
        return overdue;
    }
    
    public void setUpcoming(List<ChartPoint> upcoming)
    {
        this.upcoming = upcoming;
    }
    
    public List<ChartPoint> getSkipped()
    {
        return skipped;
    }
    
    public void setArchived(List<ChartPoint> archived)
    {
        this.archived = archived;
    }
    
    public void setPageIndex(Integer pageIndex)
    {
        this.pageIndex = pageIndex;
    }
    
    public void setSortMode(DrawingPresenter.PresentationMode sortMode)
    {
        this.sortMode = sortMode;
    }
    
    public List<ChartPoint> getActive()
    {
        return active;
    }
    
    public void setActive(List<ChartPoint> active)
    {
        this.active = active;
    }
    
    public void setRefreshing(Boolean refreshing)
    {
        this.refreshing = refreshing;
    }
}

//endregion
