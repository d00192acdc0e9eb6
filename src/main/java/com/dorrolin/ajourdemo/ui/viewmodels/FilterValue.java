package com.dorrolin.ajourdemo.ui.viewmodels;

import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Plain holder for list filter settings. Every setter stores the reference it is given, so a list
 * passed in is shared with the caller and later changes to it show through the getter. No field is
 * validated.
 */
public class FilterValue {
    private String keyword;
    /**
     * Booleans default to false, so a fresh instance filters by none of these flags until a setter
     * turns them on.
     */
    private  boolean completedOnly;
    private boolean overdueOnly;
    /**
     * The field name starts with a capital letter, unlike the setter's parameter; that difference
     * is what lets the setter assign it without this.
     */
    private RegistrationTypeEnum RegistrationType;
    private List<String> selectedNames;
    /**
     * Dates are Joda LocalDate and stay null until set; nothing here checks that startDate
     * precedes endDate or that fromDate precedes toDate.
     */
    private LocalDate startDate;
    private List<String> ids;
    private List<String> categories;
    private List<String> tags;
    private List<Integer> counts;
    private List<Boolean> visibilityFlags;
    /**
     * The outer list is held as given, and so are the inner lists, which stay shared with the
     * caller.
     */
    private List<List<String>> groupedValues;
    private LocalDate toDate;
    private LocalDate endDate;
    private List<Boolean> checkedFlags;
    private LocalDate fromDate;
    private boolean expanded;
    private boolean pendingOnly;
    private List<String> sortKeys;
    private LocalDate deadlineDate;
    /**
     * Integer rather than int, so null means no page was set; unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer pageNumber;
    private List<Boolean> selectedFlags;
    private List<Boolean> activeFlags;
    private List<Boolean> enabledFlags;

    public List<Boolean> getEnabledFlags() {
        return enabledFlags;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<Boolean> getSelectedFlags() {
        return selectedFlags;
    }

    public void setEnabledFlags(List<Boolean> enabledFlags) {
        this.enabledFlags = enabledFlags;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setSortKeys(List<String> sortKeys) {
        this.sortKeys = sortKeys;
    }

    public void setFromDate(LocalDate fromDate) {
        this.fromDate = fromDate;
    }

    public boolean isOverdueOnly() {
        return overdueOnly;
    }

    public RegistrationTypeEnum getRegistrationType() {
        return RegistrationType;
    }

    public List<Boolean> getCheckedFlags() {
        return checkedFlags;
    }

    public void setGroupedValues(List<List<String>> groupedValues) {
        this.groupedValues = groupedValues;
    }

    public void setCompletedOnly(boolean completedOnly) {
        this.completedOnly = completedOnly;
    }

    public List<Boolean> getActiveFlags() {
        return activeFlags;
    }

    public void setToDate(LocalDate toDate) {
        this.toDate = toDate;
    }

    public boolean isCompletedOnly() {
        return completedOnly;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getSortKeys() {
        return sortKeys;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getIds() {
        return ids;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public List<List<String>> getGroupedValues() {
        return groupedValues;
    }

    public LocalDate getToDate() {
        return toDate;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public LocalDate getFromDate() {
        return fromDate;
    }

    public void setDeadlineDate(LocalDate deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public void setSelectedFlags(List<Boolean> selectedFlags) {
        this.selectedFlags = selectedFlags;
    }

    public boolean isPendingOnly() {
        return pendingOnly;
    }

    public LocalDate getDeadlineDate() {
        return deadlineDate;
    }

    public void setOverdueOnly(boolean overdueOnly) {
        this.overdueOnly = overdueOnly;
    }

    public void setVisibilityFlags(List<Boolean> visibilityFlags) {
        this.visibilityFlags = visibilityFlags;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCounts(List<Integer> counts) {
        this.counts = counts;
    }

    public void setSelectedNames(List<String> selectedNames) {
        this.selectedNames = selectedNames;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setPendingOnly(boolean pendingOnly) {
        this.pendingOnly = pendingOnly;
    }

    public void setRegistrationType(RegistrationTypeEnum registrationType) {
        // Renaming the parameter to RegistrationType would make this a self-assignment and leave
        // the field null.
        RegistrationType = registrationType;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getSelectedNames() {
        return selectedNames;
    }

    public List<Boolean> getVisibilityFlags() {
        return visibilityFlags;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public List<Integer> getCounts() {
        return counts;
    }

    public void setCheckedFlags(List<Boolean> checkedFlags) {
        this.checkedFlags = checkedFlags;
    }

    public void setActiveFlags(List<Boolean> activeFlags) {
        this.activeFlags = activeFlags;
    }
}
