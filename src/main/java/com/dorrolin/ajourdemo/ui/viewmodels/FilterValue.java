/*
 * Mutable bag of filter choices: a property name, four boolean switches, a registration type,
 * several name lists with companion Boolean lists, category groups with their values and selected
 * indexes, and sender, receiver and deadline dates. There is no logic: each setter stores the
 * reference it is given and each getter returns that same reference. A list passed in therefore
 * stays shared with the caller, and later changes to it show here. Booleans start false and every
 * object field starts null.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.List;

import org.joda.time.LocalDate;

public class FilterValue {
    private String propertyName;
    /**
     * The four switches filterDeadline, filterReceived, filterPosted and onlyForwards are
     * independent, and nothing here stops several of them from being true at once.
     */
    private  boolean filterDeadline;
    private boolean filterReceived;
    /**
     * The field name starts with an upper-case letter, so in setRegistrationType the parameter
     * registrationType does not shadow it, and the plain assignment reaches the field.
     */
    private RegistrationTypeEnum RegistrationType;
    /**
     * statusNames and statusFlags are separate lists, and nothing here keeps their lengths equal;
     * code that pairs them by index must check sizes, since three names with two flags leaves
     * index 2 without a flag.
     */
    private List<String> statusNames;
    /**
     * Dates are Joda LocalDate and stay null until set; nothing here checks that senderStartDate
     * precedes senderEndDate or that receiverStartDate precedes receiverEndDate.
     */
    private LocalDate senderStartDate;
    private List<String> categoryGroupNames;
    /**
     * senderUserNames with senderUserFlags, and receiverUserNames with receiverUserFlags, follow
     * the same pattern: two lists set independently, with no size check.
     */
    private List<String> senderUserNames;
    private List<String> receiverUserNames;
    /**
     * Elements are boxed Integers, so the list can hold null entries, and unboxing one into an int
     * throws NullPointerException.
     */
    private List<Integer> selectedCategoryIndexes;
    /**
     * There is one companyNames list but two company flag lists, for sender and receiver; none of
     * the three lengths is checked against another.
     */
    private List<Boolean> receiverCompanyFlags;
    /**
     * Nested lists are kept by reference at both levels, so changing an inner list after
     * setCategoryValues changes what getCategoryValues returns.
     */
    private List<List<String>> categoryValues;
    private LocalDate receiverEndDate;
    private LocalDate senderEndDate;
    private List<Boolean> receiverUserFlags;
    private LocalDate receiverStartDate;
    private boolean onlyForwards;
    private boolean filterPosted;
    private List<String> companyNames;
    /**
     * deadlineDate is stored whether or not filterDeadline is set; the two are not tied together
     * here.
     */
    private LocalDate deadlineDate;
    /**
     * Integer rather than int, so null means none was set; unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer selectedCategoryGroup;
    /**
     * List<Boolean> elements are boxed, so an entry can be null, and unboxing it to boolean throws
     * NullPointerException; this holds for every flag list in this class.
     */
    private List<Boolean> statusFlags;
    private List<Boolean> senderUserFlags;
    private List<Boolean> senderCompanyFlags;

    public List<Boolean> getSenderCompanyFlags() {
        return senderCompanyFlags;
    }

    public LocalDate getSenderEndDate() {
        return senderEndDate;
    }

    public LocalDate getSenderStartDate() {
        return senderStartDate;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public List<Boolean> getStatusFlags() {
        return statusFlags;
    }

    public void setSenderCompanyFlags(List<Boolean> senderCompanyFlags) {
        this.senderCompanyFlags = senderCompanyFlags;
    }

    public Integer getSelectedCategoryGroup() {
        return selectedCategoryGroup;
    }

    public void setCompanyNames(List<String> companyNames) {
        this.companyNames = companyNames;
    }

    public void setReceiverStartDate(LocalDate receiverStartDate) {
        this.receiverStartDate = receiverStartDate;
    }

    public boolean isFilterReceived() {
        return filterReceived;
    }

    public RegistrationTypeEnum getRegistrationType() {
        return RegistrationType;
    }

    public List<Boolean> getReceiverUserFlags() {
        return receiverUserFlags;
    }

    public void setCategoryValues(List<List<String>> categoryValues) {
        this.categoryValues = categoryValues;
    }

    public void setFilterDeadline(boolean filterDeadline) {
        this.filterDeadline = filterDeadline;
    }

    public List<Boolean> getSenderUserFlags() {
        return senderUserFlags;
    }

    public void setReceiverEndDate(LocalDate receiverEndDate) {
        this.receiverEndDate = receiverEndDate;
    }

    public boolean isFilterDeadline() {
        return filterDeadline;
    }

    public List<String> getReceiverUserNames() {
        return receiverUserNames;
    }

    public List<String> getCompanyNames() {
        return companyNames;
    }

    public List<String> getSenderUserNames() {
        return senderUserNames;
    }

    public List<String> getCategoryGroupNames() {
        return categoryGroupNames;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setSenderEndDate(LocalDate senderEndDate) {
        this.senderEndDate = senderEndDate;
    }

    public List<List<String>> getCategoryValues() {
        return categoryValues;
    }

    public LocalDate getReceiverEndDate() {
        return receiverEndDate;
    }

    public void setReceiverUserNames(List<String> receiverUserNames) {
        this.receiverUserNames = receiverUserNames;
    }

    public LocalDate getReceiverStartDate() {
        return receiverStartDate;
    }

    public void setDeadlineDate(LocalDate deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public void setStatusFlags(List<Boolean> statusFlags) {
        this.statusFlags = statusFlags;
    }

    public boolean isFilterPosted() {
        return filterPosted;
    }

    public LocalDate getDeadlineDate() {
        return deadlineDate;
    }

    public void setFilterReceived(boolean filterReceived) {
        this.filterReceived = filterReceived;
    }

    public void setReceiverCompanyFlags(List<Boolean> receiverCompanyFlags) {
        this.receiverCompanyFlags = receiverCompanyFlags;
    }

    /**
     * Accepts null, which puts the selection back into the unset state.
     */
    public void setSelectedCategoryGroup(Integer selectedCategoryGroup) {
        this.selectedCategoryGroup = selectedCategoryGroup;
    }

    public void setSelectedCategoryIndexes(List<Integer> selectedCategoryIndexes) {
        this.selectedCategoryIndexes = selectedCategoryIndexes;
    }

    public void setStatusNames(List<String> statusNames) {
        this.statusNames = statusNames;
    }

    public void setOnlyForwards(boolean onlyForwards) {
        this.onlyForwards = onlyForwards;
    }

    public boolean isOnlyForwards() {
        return onlyForwards;
    }

    public void setFilterPosted(boolean filterPosted) {
        this.filterPosted = filterPosted;
    }

    public void setRegistrationType(RegistrationTypeEnum registrationType) {
        RegistrationType = registrationType;
    }

    public void setCategoryGroupNames(List<String> categoryGroupNames) {
        this.categoryGroupNames = categoryGroupNames;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public List<Boolean> getReceiverCompanyFlags() {
        return receiverCompanyFlags;
    }

    public void setSenderUserNames(List<String> senderUserNames) {
        this.senderUserNames = senderUserNames;
    }

    public void setSenderStartDate(LocalDate senderStartDate) {
        this.senderStartDate = senderStartDate;
    }

    public List<Integer> getSelectedCategoryIndexes() {
        return selectedCategoryIndexes;
    }

    public void setReceiverUserFlags(List<Boolean> receiverUserFlags) {
        this.receiverUserFlags = receiverUserFlags;
    }

    public void setSenderUserFlags(List<Boolean> senderUserFlags) {
        this.senderUserFlags = senderUserFlags;
    }
}
