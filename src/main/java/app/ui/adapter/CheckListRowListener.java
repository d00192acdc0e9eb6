/*
 * Callbacks for checklist row edits, each carrying the row's group position.
 */
package app.ui.adapter;

public interface CheckListRowListener {
    void checkedChanged(boolean isChecked, int group);
    void noteChanged(String newText, int group);
}
