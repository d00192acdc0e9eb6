package app.ui.adapter;

/**
 * Most callbacks take a row position, but onReset and onPrimaryToggle take a pageRid instead.
 */
public interface RowToggleListener {

    void onToggle(int position, boolean state);

    void onReset(int pageRid);

    void onPrimaryToggle(int pageRid, boolean state);

    void onSecondaryToggle(int position, boolean state);

    void onTertiaryToggle(int position, boolean state);
}
