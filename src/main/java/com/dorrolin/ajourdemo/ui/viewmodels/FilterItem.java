/*
 * One entry in a filter list: a kind from FilterItemType plus a ListFilterState, a label, or both,
 * fixed at construction because the class has no setters.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class FilterItem {
    public enum FilterItemType {
        HEADER, STATUS_ALL, STATUS_DONE, STATUS_ACTIVATED, STATUS_READY, STATUS_EXPIRED, STATUS_REJECTED, PROJECTSELECTER,ALLPROPERTIES
    }

    private FilterItemType kind;
    private ListFilterState options;
    private String label;

    /**
     * Leaves label null, so getLabel returns null for items built this way.
     */
    public FilterItem(FilterItemType kind, ListFilterState options) {
        this.kind = kind;
        this.options = options;
    }

    public ListFilterState getOptions() {
        return options;
    }

    /**
     * Leaves options null, so getOptions returns null for items built this way.
     */
    public FilterItem(FilterItemType kind, String label) {
        this.kind = kind;
        this.label = label;
    }

    public FilterItem(FilterItemType kind, ListFilterState options, String label) {
        this(kind, options);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public FilterItemType getKind() {
        return kind;
    }
}
