/*
 * Three independent flags for one button, all false until set; no setter changes another flag, so
 * a button can be visible yet disabled, or enabled yet not editable.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class ButtonVisibility {
    private boolean visible;
    private boolean editable;
    private boolean enabled;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
