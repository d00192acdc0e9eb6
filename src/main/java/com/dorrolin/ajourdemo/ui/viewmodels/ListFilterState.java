package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

/**
 * State for one filter list widget. A fresh instance has every flag false, selectedIndex 0,
 * maxCount 0 and selectedValues null.
 */
public class ListFilterState {
    private List<String> selectedValues;
    private boolean multiSelect;
    private boolean searchable;
    private boolean loading;
    private boolean readOnly;
    private boolean expandable;
    private boolean disabled;
    private boolean clearable;
    private int selectedIndex;
    private int maxCount;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * multiSelect is independent of selectedValues; setting it false does not trim a list that
     * holds several values.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public boolean isClearable() {
        return clearable;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setSelectedValues(List<String> selectedValues) {
        this.selectedValues = selectedValues;
    }

    public List<String> getSelectedValues() {
        return selectedValues;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isExpandable() {
        return expandable;
    }

    /**
     * No range check: any int is stored as is, including a negative one or one past the end of
     * selectedValues.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
