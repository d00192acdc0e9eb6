/*
 * Bundles the options of one search: query text, keyword list, result limit, sort field and
 * direction, and flags for case sensitivity, exact matching, archived items and unread-only. Each
 * value is kept as given by plain accessors, and nothing here runs a search or checks values.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

public class SearchCriteria
{
    private String query;
    /**
     * Stored by reference, so later changes to the passed list show through getKeywords.
     */
    private List<String> keywords;
    /**
     * Defaults to 0 and is not checked, so negative values are kept.
     */
    private int limit;
    /**
     * All flags default to false, and sortField to null, until set.
     */
    private boolean caseSensitive;
    private boolean includeArchived;
    private boolean exact;
    private boolean onlyUnread;
    private boolean ascending;
    private String sortField;
    
    public void setKeywords(List<String> keywords)
    {
        this.keywords = keywords;
    }
    
    public void setQuery(String query)
    {
        this.query = query;
    }
    
    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }
    
    public void setExact(boolean exact)
    {
        this.exact = exact;
    }
    
    public boolean getExact()
    {
        return exact;
    }
    
    public boolean getCaseSensitive()
    {
        return caseSensitive;
    }
    
    public String getQuery()
    {
        return query;
    }
    
    public List<String> getKeywords()
    {
        return keywords;
    }
    
    public int getLimit()
    {
        return limit;
    }
    
    public void setLimit(int limit)
    {
        this.limit = limit;
    }
    
    public boolean getIncludeArchived()
    {
        return includeArchived;
    }
    
    public boolean getOnlyUnread()
    {
        return onlyUnread;
    }
    
    public boolean getAscending()
    {
        return ascending;
    }
    
    public void setCaseSensitive(boolean caseSensitive)
    {
        this.caseSensitive = caseSensitive;
    }
    
    public String getSortField()
    {
        return sortField;
    }
    
    public void setOnlyUnread(boolean onlyUnread)
    {
        this.onlyUnread = onlyUnread;
    }
    
    public void setSortField(String sortField)
    {
        this.sortField = sortField;
    }
    
    public void setIncludeArchived(boolean includeArchived)
    {
        this.includeArchived = includeArchived;
    }
}
