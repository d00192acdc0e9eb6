/*
 * Mutable holder for one form's display data: a page number, title and subtitle, three state
 * flags, key-value entries, attached blueprint files and a SelectionInfo. Each setter stores the
 * value given and each getter returns it. Lists are kept by reference, so a caller that changes a
 * list after setEntries or setFiles changes what the getters return.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

public class FormDetails {
    /**
     * page is an int with no range check; it starts at 0, and any value, negative included, is
     * stored.
     */
    private int page;
    private String title;
    private String subtitle;
    /**
     * archived, locked and selected are independent flags, all false until set.
     */
    private boolean archived;
    private boolean locked;
    private boolean selected;
    private List<KeyValueItem> entries;
    private List<BlueprintItem> files;
    private SelectionInfo details;

    public void setPage(int page) {
        this.page = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<KeyValueItem> getEntries() {
        return entries;
    }

    public int getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public SelectionInfo getDetails() {
        return details;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFiles(List<BlueprintItem> files) {
        this.files = files;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public List<BlueprintItem> getFiles() {
        return files;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setDetails(SelectionInfo details) {
        this.details = details;
    }

    public void setEntries(List<KeyValueItem> entries) {
        this.entries = entries;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
