package app.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes every edit of a checklist row's note to the adapter's row listener, with the row's group
 * position.
 */
public class NoteTextWatcher implements TextWatcher {

    private final CheckListAdapter adapter;
    private final int groupPosition;

    public NoteTextWatcher(CheckListAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.listener.noteChanged(s.toString(), groupPosition);
    }
}
