/*
 * Shows a single-choice list in an AlertDialog and remembers the tapped index while the dialog
 * stays open. On OK it closes the dialog and reports the index and tag to a listener. newInstance
 * fills the fields. After the system recreates the fragment, onCreateDialog restores them from the
 * saved bundle and takes the listener from the hosting activity.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.dorrolin.ajourdemo.R;

import java.util.List;

public class RadioDialog extends DialogFragment {

    public interface IRadioDialogOptionSelectedListener {
        void onRadioDialogOptionSelected(RadioDialog radioDialog, int selectedIndex, int tag);
    }

    private Context _context;
    private CharSequence[] _options;
    private IRadioDialogOptionSelectedListener _radioDialogOptionSelected;
    private int _selectedIndex;
    private int _tag;

    private String _title;

    private static final String KEY_TITLE = "title";
    private static final String KEY_OPTIONS = "options";
    private static final String KEY_SELECTED_INDEX = "selectedIndex";
    private static final String KEY_TAG = "tag";

    public RadioDialog() {}

    /**
     * Copies the options into an array. selectedIndex picks the option checked at the start, and
     * -1 checks none. The listener and context are not saved with the fragment's state.
     */
    public static RadioDialog newInstance(String str, List<String> options, int selectedIndex, IRadioDialogOptionSelectedListener optionSelectedListener, Context context, int tag) {
        RadioDialog instance = new RadioDialog();
        instance._selectedIndex = selectedIndex;
        instance._radioDialogOptionSelected = optionSelectedListener;
        instance._tag = tag;
        instance._title = str;
        instance._context = context;
        instance._options = new CharSequence[options.size()];
        for (int i = 0; i < options.size(); i++) {
            instance._options[i] = options.get(i);
        }
        return instance;
    }

    public Dialog onCreateDialog(Bundle bundle) {
        if (_context == null) {
            _context = getActivity();
        }
        // A null _options means newInstance did not run, so the state comes from the bundle. The
        // activity must implement the listener interface, or the cast throws ClassCastException.
        if (bundle != null && _options == null) {
            _title = bundle.getString(KEY_TITLE);
            _options = bundle.getCharSequenceArray(KEY_OPTIONS);
            _selectedIndex = bundle.getInt(KEY_SELECTED_INDEX);
            _tag = bundle.getInt(KEY_TAG);
            _radioDialogOptionSelected = (IRadioDialogOptionSelectedListener) getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(_title);
        builder.setSingleChoiceItems(_options, _selectedIndex,
                (dialogInterface, i) -> {_selectedIndex = i;});
        builder.setPositiveButton(_context.getString(R.string.toolbar_ok), null);
        AlertDialog dialog = builder.create();
        // This handler replaces the builder's own, so it dismisses the dialog before calling the
        // listener.
        dialog.setOnShowListener(dialogInterface -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            _radioDialogOptionSelected.onRadioDialogOptionSelected(RadioDialog.this, _selectedIndex, _tag);
        }));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, _title);
        outState.putCharSequenceArray(KEY_OPTIONS, _options);
        outState.putInt(KEY_SELECTED_INDEX, _selectedIndex);
        outState.putInt(KEY_TAG, _tag);
    }
}
