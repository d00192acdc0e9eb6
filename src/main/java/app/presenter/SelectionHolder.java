/*
 * Holds a selection flag and an id; clear drops only the flag, so getId keeps returning the last
 * selected id.
 */
package app.presenter;

import java.util.UUID;

class SelectionHolder {
    private boolean selected;
    private UUID id;

    public void clear() {
        this.selected = false;
    }

    public UUID getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void select(UUID id) {
        this.selected = true;
        this.id = id;
    }
}
