package app.ui.adapter;

/**
 * onSelected reports a from/to pair with a checked state; onDeselected reports a single index.
 */
public interface SelectionListener {

    void onSelected(int from, int to, boolean checked);

    void onDeselected(int index, boolean isChecked);
}
