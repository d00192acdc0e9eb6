/*
 * Mutable display state for one registration: texts, the current and previous RegistrationStatus,
 * a registration type, permission and layout flags, nullable Integer numbers, many name lists,
 * contact items, comments and drawings, and eight RegistrationStatusButtonStates objects. Apart
 * from getSelectedItemName, which reads the selected ContactItem and returns its name, the class
 * has no logic. Each setter stores the reference given and each getter returns that same
 * reference, so lists, SparseArrays and button-state objects stay shared with whoever passed them
 * in. No setter checks a value against another field, so consistency between related fields is
 * left to the code that fills this object.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import android.util.SparseArray;

import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.List;

public class RegistrationViewState {

    /**
     * description, title and subtitle are separate strings; none is derived from another, and each
     * may be null.
     */
    private String description;

    private String title;

    private String subtitle;

    /**
     * Boolean permission flags such as this one start false, so every can-style accessor returns
     * false on a fresh instance until its setter is called.
     */
    private boolean canCompleteForward;

    /**
     * status and previousStatus are set separately; setStatus does not move the old value into
     * previousStatus, so a caller keeping the earlier status must read getStatus and pass it to
     * setPreviousStatus before calling setStatus.
     */
    private RegistrationStatus status;

    private RegistrationStatus previousStatus;

    /**
     * categoryGroupIndex is an int that starts at 0 and has no range check against
     * categoryGroupNames; with a null or empty name list, even 0 addresses nothing.
     */
    private int categoryGroupIndex;

    /**
     * photoLimit is stored as given; nothing here compares it with photoPaths.size() or rejects a
     * negative limit.
     */
    private int photoLimit;

    /**
     * registrationTypeIndex and registrationType are independent fields, so changing one leaves
     * the other as it was, and nothing checks the index against registrationTypeNames.
     */
    private int registrationTypeIndex;

    private RegistrationTypeEnum registrationType;

    /**
     * The explicit null here and the explicit false on forwarded match the defaults Java gives
     * anyway.
     */
    private Forward forward = null;

    private boolean canSetSenderStatus;

    /**
     * forwarded is its own flag and setForward does not change it, so a Forward can be present
     * while isForwarded returns false, or the reverse.
     */
    private boolean forwarded = false;

    private boolean canSendForward;

    private boolean canReceiveForward;

    /**
     * pinned, collapsed and draggable are layout flags independent of the permission flags; a
     * pinned state can also be draggable, since nothing here forbids it.
     */
    private boolean pinned;

    private boolean canDelete;

    private boolean canEdit;

    /**
     * typeAllowed and canAccess are stored separately from canEdit and canDelete, and no flag is
     * computed from another, so canEdit may be true while canAccess is false.
     */
    private boolean typeAllowed;

    private boolean canAccess;

    private boolean canCopy;

    private boolean canOpenContacts;

    private boolean collapsed;

    /**
     * hasRecipient is set by the caller and is not computed from linkedItem, selectedItem or any
     * list.
     */
    private boolean hasRecipient;

    private boolean draggable;

    private boolean canViewForward;

    /**
     * qaType is a plain flag stored next to registrationType and is not derived from that enum.
     */
    private boolean qaType;

    private boolean canSetRecipientStatus;

    /**
     * statusEnabled is independent of canSetSenderStatus and canSetRecipientStatus, so code that
     * needs both must test each one.
     */
    private boolean statusEnabled;

    /**
     * canActOnForward, canSendForward, canReceiveForward, canViewForward and canCompleteForward
     * are five separate flags, and none of them implies another here.
     */
    private boolean canActOnForward;

    /**
     * The serial number shown on the status button, or a "new" label.
     */
    private String serialNumber;

    private String projectLevelName;

    private CoordinateItem coordinate;

    /**
     * labels, keywords, tags and filterTags are four separate string lists, each null until set
     * and each kept by reference.
     */
    private List<String> labels;

    private List<String> keywords;

    private List<String> tags;

    /**
     * Unboxing priority, rank or sequence to an int while it is still unset throws
     * NullPointerException, so readers should test for null first.
     */
    private Integer priority;

    private Integer rank;

    private Integer sequence;

    private String defaultText;

    /**
     * The status texts are CharSequence, so the object passed in is kept as given.
     */
    private CharSequence receiverStatusText;

    private CharSequence senderStatusText;

    /**
     * selectedDrawingIndex is not checked against drawings, so it may be negative or past the end;
     * an index of 3 with two drawings is stored as is.
     */
    private List<SettingEntry> drawings;

    /**
     * checkListIndex is a nullable Integer with no range check against any list held here.
     */
    private Integer checkListIndex;

    /**
     * totalCount and pendingCount are set independently; nothing here keeps pendingCount at or
     * below totalCount, so 5 pending with 3 total is stored as is.
     */
    private Integer totalCount;

    private Integer pendingCount;

    /**
     * photoPaths holds path strings by list reference; commentPhotoPath is a separate single path
     * and is not part of this list.
     */
    private List<String> photoPaths;

    private List<String> categoryGroupNames;

    private List<String> registrationTypeNames;

    /**
     * ownerNames, groupNames and extraNames are independent lists, and setting one never clears or
     * resizes another.
     */
    private List<String> ownerNames;

    private List<String> groupNames;

    private List<String> extraNames;

    private String commentPhotoPath;

    /**
     * selectedItem need not be one of alternatives or children; each ContactItem field and list is
     * set on its own.
     */
    private List<ContactItem> children;

    private ContactItem linkedItem;

    /**
     * pathText, propertyName, remark and defaultText are free strings; none is validated or
     * trimmed here.
     */
    private String pathText;

    private String propertyName;

    private String remark;

    /**
     * notes holds plain strings while comments holds ScheduleEntry objects; the two lists are
     * unrelated here and may differ in length.
     */
    private List<String> notes;

    private List<ScheduleEntry> comments;

    private ContactItem selectedItem;

    private List<ContactItem> alternatives;

    /**
     * searchMode starts null rather than SearchMode.NONE, so a switch on it before setSearchMode
     * throws NullPointerException.
     */
    private SearchMode searchMode;

    /**
     * Like the other Integer fields, selectedDrawingIndex is null when unset.
     */
    private Integer selectedDrawingIndex;

    /**
     * minValue, maxValue and stepValue are stored without checks: min can exceed max and step can
     * be zero or negative, so min 10, max 5, step 0 is kept as given.
     */
    private Integer minValue;

    private Integer maxValue;

    private Integer stepValue;

    private List<String> filterTags;

    /**
     * Each SparseArray maps int keys to strings; the outer list and each array are kept by
     * reference.
     */
    private List<SparseArray<String>> sparseLabels;

    /**
     * Boxed Boolean entries can be null, and unboxing one to boolean throws NullPointerException;
     * the list's length is not tied to any name list here.
     */
    private List<Boolean> checkStates;

    /**
     * Eight separate button-state references; each can be null, and two fields may point at the
     * same object, since the setters store whatever is passed.
     */
    private RegistrationStatusButtonStates topButton;
    private RegistrationStatusButtonStates bottomButton;
    private RegistrationStatusButtonStates leftButton;
    private RegistrationStatusButtonStates rightButton;
    private RegistrationStatusButtonStates actionButton;
    private RegistrationStatusButtonStates menuButton;
    private RegistrationStatusButtonStates primaryButton;
    private RegistrationStatusButtonStates secondaryButton;

    public boolean isForwarded() {
        return forwarded;
    }

    public List<String> getOwnerNames() {
        return ownerNames;
    }

    public void setOwnerNames(List<String> ownerNames) {
        this.ownerNames = ownerNames;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSelectedDrawingIndex() {
        return selectedDrawingIndex;
    }

    public void setSelectedDrawingIndex(Integer selectedDrawingIndex) {
        this.selectedDrawingIndex = selectedDrawingIndex;
    }

    public Integer getMinValue() {
        return minValue;
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public Integer getStepValue() {
        return stepValue;
    }

    public void setStepValue(Integer stepValue) {
        this.stepValue = stepValue;
    }

    /**
     * Unlike getSelectedItemName, this returns the ContactItem itself, or null when none was set.
     */
    public ContactItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(ContactItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<ContactItem> getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(List<ContactItem> alternatives) {
        this.alternatives = alternatives;
    }

    public List<String> getFilterTags() {
        return filterTags;
    }

    public void setFilterTags(List<String> filterTags) {
        this.filterTags = filterTags;
    }

    /**
     * SparseArray is an Android class, so code that reads this list needs the Android runtime or a
     * test stub of it.
     */
    public List<SparseArray<String>> getSparseLabels() {
        return sparseLabels;
    }

    public void setSparseLabels(List<SparseArray<String>> sparseLabels) {
        this.sparseLabels = sparseLabels;
    }

    public List<Boolean> getCheckStates() {
        return checkStates;
    }

    public void setCheckStates(List<Boolean> checkStates) {
        this.checkStates = checkStates;
    }

    public RegistrationStatusButtonStates getTopButton() {
        return topButton;
    }

    public void setTopButton(RegistrationStatusButtonStates topButton) {
        this.topButton = topButton;
    }

    public RegistrationStatusButtonStates getBottomButton() {
        return bottomButton;
    }

    public void setBottomButton(RegistrationStatusButtonStates bottomButton) {
        this.bottomButton = bottomButton;
    }

    public RegistrationStatusButtonStates getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(RegistrationStatusButtonStates leftButton) {
        this.leftButton = leftButton;
    }

    public RegistrationStatusButtonStates getRightButton() {
        return rightButton;
    }

    public void setRightButton(RegistrationStatusButtonStates rightButton) {
        this.rightButton = rightButton;
    }

    public RegistrationStatusButtonStates getActionButton() {
        return actionButton;
    }

    public void setActionButton(RegistrationStatusButtonStates actionButton) {
        this.actionButton = actionButton;
    }

    public RegistrationStatusButtonStates getMenuButton() {
        return menuButton;
    }

    public void setMenuButton(RegistrationStatusButtonStates menuButton) {
        this.menuButton = menuButton;
    }

    public RegistrationStatusButtonStates getPrimaryButton() {
        return primaryButton;
    }

    public void setPrimaryButton(RegistrationStatusButtonStates primaryButton) {
        this.primaryButton = primaryButton;
    }

    public RegistrationStatusButtonStates getSecondaryButton() {
        return secondaryButton;
    }

    public void setSecondaryButton(RegistrationStatusButtonStates secondaryButton) {
        this.secondaryButton = secondaryButton;
    }
    public void setForwarded(boolean forwarded) {
        this.forwarded = forwarded;
    }

    public enum SearchMode {
        SEARCHING,
        FIXED,
        NONE
    }

    public RegistrationStatus getStatus() {
        return status;
    }

    public void setStatus(RegistrationStatus status) {
        this.status = status;
    }

    public RegistrationStatus getPreviousStatus() {
        return previousStatus;
    }

    public void setPreviousStatus(RegistrationStatus previousStatus) {
        this.previousStatus = previousStatus;
    }
    public String getCommentPhotoPath() {
        return commentPhotoPath;
    }

    public void setCommentPhotoPath(String commentPhotoPath) {
        this.commentPhotoPath = commentPhotoPath;
    }

    public void setForward(Forward forward) {
        this.forward = forward;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public int getCategoryGroupIndex() {
        return categoryGroupIndex;
    }

    public void setCategoryGroupIndex(int categoryGroupIndex) {
        this.categoryGroupIndex = categoryGroupIndex;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public int getPhotoLimit() {
        return photoLimit;
    }

    public void setPhotoLimit(int photoLimit) {
        this.photoLimit = photoLimit;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<SettingEntry> getDrawings() {
        return drawings;
    }

    public void setDrawings(List<SettingEntry> drawings) {
        this.drawings = drawings;
    }

    public List<ScheduleEntry> getComments() {
        return comments;
    }

    public void setComments(List<ScheduleEntry> comments) {
        this.comments = comments;
    }

    public CoordinateItem getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateItem coordinate) {
        this.coordinate = coordinate;
    }

    public SearchMode getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public Integer getCheckListIndex() {
        return checkListIndex;
    }

    public void setCheckListIndex(Integer checkListIndex) {
        this.checkListIndex = checkListIndex;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public List<String> getCategoryGroupNames() {
        return categoryGroupNames;
    }

    public void setCategoryGroupNames(List<String> categoryGroupNames) {
        this.categoryGroupNames = categoryGroupNames;
    }

    public List<String> getRegistrationTypeNames() {
        return registrationTypeNames;
    }

    public void setRegistrationTypeNames(List<String> registrationTypeNames) {
        this.registrationTypeNames = registrationTypeNames;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
    }

    public List<ContactItem> getChildren() {
        return children;
    }

    public void setChildren(List<ContactItem> children) {
        this.children = children;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Name of the selected item, or null when nothing is selected. */
    public String getSelectedItemName() {
        // Goes through getSelectedItem rather than the field, so a subclass that overrides that
        // getter also changes this result.
        ContactItem item = getSelectedItem();
        if (item == null) {
            return null;
        }
        // Null is returned here only for the missing-item case; otherwise the value comes from
        // ContactItem.getName unchanged.
        return item.getName();
    }

    /**
     * Boolean accessors named with can or has instead of is are not boolean properties under the
     * JavaBeans is/get naming rule, so tools that find bean properties by name will not see them.
     */
    public boolean canCompleteForward() {
        return canCompleteForward;
    }

    public void setCanCompleteForward(boolean canCompleteForward) {
        this.canCompleteForward = canCompleteForward;
    }

    public boolean canSetSenderStatus() {
        return canSetSenderStatus;
    }

    public void setCanSetSenderStatus(boolean canSetSenderStatus) {
        this.canSetSenderStatus = canSetSenderStatus;
    }

    public boolean canSendForward() {
        return canSendForward;
    }

    public void setCanSendForward(boolean canSendForward) {
        this.canSendForward = canSendForward;
    }

    public boolean canReceiveForward() {
        return canReceiveForward;
    }

    public void setCanReceiveForward(boolean canReceiveForward) {
        this.canReceiveForward = canReceiveForward;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean canDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean canEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isTypeAllowed() {
        return typeAllowed;
    }

    public void setTypeAllowed(boolean typeAllowed) {
        this.typeAllowed = typeAllowed;
    }

    public boolean canAccess() {
        return canAccess;
    }

    public void setCanAccess(boolean canAccess) {
        this.canAccess = canAccess;
    }

    public boolean canCopy() {
        return canCopy;
    }

    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }

    public boolean canOpenContacts() {
        return canOpenContacts;
    }

    public void setCanOpenContacts(boolean canOpenContacts) {
        this.canOpenContacts = canOpenContacts;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean hasRecipient() {
        return hasRecipient;
    }

    public void setHasRecipient(boolean hasRecipient) {
        this.hasRecipient = hasRecipient;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public ContactItem getLinkedItem() {
        return linkedItem;
    }

    public void setLinkedItem(ContactItem linkedItem) {
        this.linkedItem = linkedItem;
    }

    public CharSequence getReceiverStatusText() {
        return receiverStatusText;
    }

    /**
     * No toString conversion happens here, so a styled Spanned value keeps its spans.
     */
    public void setReceiverStatusText(CharSequence receiverStatusText) {
        this.receiverStatusText = receiverStatusText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean canViewForward() {
        return canViewForward;
    }

    public void setCanViewForward(boolean canViewForward) {
        this.canViewForward = canViewForward;
    }

    public String getProjectLevelName() {
        return projectLevelName;
    }

    public void setProjectLevelName(String projectLevelName) {
        this.projectLevelName = projectLevelName;
    }

    public boolean isQaType() {
        return qaType;
    }

    public void setQaType(boolean qaType) {
        this.qaType = qaType;
    }

    public boolean canSetRecipientStatus() {
        return canSetRecipientStatus;
    }

    public void setCanSetRecipientStatus(boolean canSetRecipientStatus) {
        this.canSetRecipientStatus = canSetRecipientStatus;
    }

    public CharSequence getSenderStatusText() {
        return senderStatusText;
    }

    public void setSenderStatusText(CharSequence senderStatusText) {
        this.senderStatusText = senderStatusText;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public String getPathText() {
        return pathText;
    }

    public void setPathText(String pathText) {
        this.pathText = pathText;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public RegistrationTypeEnum getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(RegistrationTypeEnum registrationType) {
        this.registrationType = registrationType;
    }

    public List<String> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    public List<String> getExtraNames() {
        return extraNames;
    }

    public void setExtraNames(List<String> extraNames) {
        this.extraNames = extraNames;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRegistrationTypeIndex() {
        return registrationTypeIndex;
    }

    public void setRegistrationTypeIndex(int registrationTypeIndex) {
        this.registrationTypeIndex = registrationTypeIndex;
    }

    public boolean isStatusEnabled() {
        return statusEnabled;
    }

    public void setStatusEnabled(boolean statusEnabled) {
        this.statusEnabled = statusEnabled;
    }

    public boolean canActOnForward() {
        return canActOnForward;
    }

    public void setCanActOnForward(boolean canActOnForward) {
        this.canActOnForward = canActOnForward;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
