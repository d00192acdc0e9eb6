/*
 * Pairs an active flag with a SelectionInfo; the flag starts false and current starts null, and
 * neither setter changes the other field.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class SelectionState2 {
    private boolean active;
    private SelectionInfo current;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setCurrent(SelectionInfo current) {
        this.current = current;
    }

    public SelectionInfo getCurrent() {
        return current;
    }
}
