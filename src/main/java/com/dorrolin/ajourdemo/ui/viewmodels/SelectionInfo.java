/*
 * Mutable description of a selection: chosen ids as UUIDs, display labels, a position, placeholder
 * text and a multiple-choice flag, each stored and returned as given.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;
import java.util.UUID;

public class SelectionInfo {
    /**
     * selectedIds and labels are separate lists with no size check, and a false multiple flag does
     * not stop selectedIds from holding several ids.
     */
    private List<UUID> selectedIds;
    private List<String> labels;
    private int position;
    private CharSequence placeholder;
    private boolean multiple;

    public void setSelectedIds(List<UUID> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public List<UUID> getSelectedIds() {
        return selectedIds;
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getPosition() {
        return position;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public CharSequence getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(CharSequence placeholder) {
        this.placeholder = placeholder;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
}
