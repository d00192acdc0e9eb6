/*
 * Supplies a group label and whether the item is selectable.
 */
package app.ui.adapter;

public interface GroupedItem {

    String getGroup();

    Boolean isSelectable();
}
