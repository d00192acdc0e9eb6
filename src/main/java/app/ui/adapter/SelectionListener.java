package app.ui.adapter;

/**
 * Check box changes in the project level settings list: a sublevel row, or a level row.
 */
public interface SelectionListener {

    void onSublevelChecked(int levelPosition, int sublevelPosition, boolean checked);

    void onLevelChecked(int levelPosition, boolean checked);
}
