/*
 * Shows a list of checkable options in an AlertDialog and reports the final checked states as a
 * List<Boolean> in option order, together with a tag the caller chose. newInstance fills the
 * fields directly. After the system recreates the fragment, onCreateDialog reloads them from the
 * saved bundle and takes any listeners from the hosting activity. Button handlers are attached in
 * onShow and replace the builder's own: OK dismisses and then reports, All toggles every item, and
 * the negative button cancels and reports the tag. In read-only mode only one button is built.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.data.prefs.Logger;

import com.dorrolin.ajourdemo.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceDialog extends DialogFragment implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnShowListener {

    public interface OnCancelClickedListener {
        void onCancelClicked(int tag);
    }

    public interface OnMultipleItemsSelectedListener {
        void onMultipleItemsSelected(List<Boolean> list, int tag);
    }

    /**
     * Tracks whether every entry of _states is true. The All button flips it and then copies it
     * into every item.
     */
    private boolean _allSelected;
    protected Context _context;
    private OnCancelClickedListener _onCancelClickedListener;
    private OnMultipleItemsSelectedListener _onMultipleItemsSelectedListener;
    protected CharSequence[] _options;
    private boolean _readonly;
    /**
     * Holds one flag per option, in the same order as _options. The builder's list writes each tap
     * into this array, so it holds the current checks.
     */
    protected boolean[] _states;
    protected int _tag;
    protected CharSequence _title;

    private static final String KEY_TITLE = "title";
    private static final String KEY_OPTIONS = "options";
    private static final String KEY_STATES = "states";
    private static final String KEY_TAG = "tag";
    private static final String KEY_READONLY = "readonly";
    private static final String KEY_ALL_SELECTED = "allSelected";

    public MultipleChoiceDialog() {}

    /**
     * Copies the lists into arrays, so later changes to the passed lists do not reach the dialog.
     * The states list needs one entry per option. The listener and context live only in fields and
     * are not saved, so a recreated dialog depends on the activity for them.
     */
    public static MultipleChoiceDialog newInstance(String str, List<Boolean> states, List<String> options, Context context, OnMultipleItemsSelectedListener selectedListener, int tag) {
        MultipleChoiceDialog instance = new MultipleChoiceDialog();
        instance._title = str;
        instance._context = context;
        instance._onMultipleItemsSelectedListener = selectedListener;
        instance._states = new boolean[states.size()];
        for (int i = 0; i < states.size(); i++) {
            instance._states[i] = states.get(i).booleanValue();
        }
        instance._options = new CharSequence[options.size()];
        for (int i2 = 0; i2 < options.size(); i2++) {
            instance._options[i2] = options.get(i2);
        }
        instance._tag = tag;
        // Sets the starting point for the All toggle. For example, states [true, true] give true,
        // so the first All press clears both items.
        instance.updateAllSelected();
        return instance;
    }

    private void setAllClickListener(final AlertDialog alertDialog) {
        // The neutral button is All. Each press flips between checking and clearing every
        // item.
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(view -> {
            _allSelected = !_allSelected;
            Logger.logInfoFormat("Setting all to %b", Boolean.valueOf(_allSelected));
            int i = 0;
            while (true) {
                boolean[] states = _states;
                if (i >= states.length) {
                    return;
                }
                // Writes the new value into _states as well as into the visible list, so what OK
                // reports matches the screen.
                setItemChecked(i, states[i] = _allSelected, alertDialog);
                i++;
            }
        });
    }

    private void setCancelClickListener(final AlertDialog alertDialog) {
        // In read-only mode the negative button is the single OK, so closing reports a
        // cancel, never the selections.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view -> {
            alertDialog.cancel();
            if (_onCancelClickedListener != null) {
                _onCancelClickedListener.onCancelClicked(_tag);
            }
        });
    }

    /**
     * By the time this runs, the list has already stored the tapped item's new state in _states,
     * so the recount sees it.
     */
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        updateAllSelected();
    }

    public Dialog onCreateDialog(Bundle bundle) {
        // Falls back to the hosting activity when the context field was not set, as happens after
        // recreation.
        if (_context == null) {
            _context = getActivity();
        }
        // A null _states means the instance came from the no-argument constructor rather than
        // newInstance, so the saved bundle is the only source of its data.
        if (bundle != null && _states == null) {
            _title = bundle.getCharSequence(KEY_TITLE);
            _options = bundle.getCharSequenceArray(KEY_OPTIONS);
            _states = bundle.getBooleanArray(KEY_STATES);
            _tag = bundle.getInt(KEY_TAG);
            _readonly = bundle.getBoolean(KEY_READONLY);
            _allSelected = bundle.getBoolean(KEY_ALL_SELECTED);
            if (getActivity() instanceof OnMultipleItemsSelectedListener)
                _onMultipleItemsSelectedListener = (OnMultipleItemsSelectedListener) getActivity();
            if (getActivity() instanceof OnCancelClickedListener)
                _onCancelClickedListener = (OnCancelClickedListener) getActivity();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_context);
        alertDialogBuilder.setTitle(_title);
        alertDialogBuilder.setCancelable(true);
        // The buttons get null listeners here. The real handlers are set in onShow, where a
        // button's own click listener keeps the dialog open until the handler closes it.
        if (_readonly) {
            alertDialogBuilder.setNegativeButton(_context.getText(R.string.toolbar_ok), null);
        } else {
            alertDialogBuilder.setPositiveButton(_context.getText(R.string.toolbar_ok), null);
            alertDialogBuilder.setNeutralButton(_context.getText(R.string.all), null);
            alertDialogBuilder.setNegativeButton(_context.getText(R.string.toolbar_cancel), null);
        }
        setList(alertDialogBuilder);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(KEY_TITLE, _title);
        outState.putCharSequenceArray(KEY_OPTIONS, _options);
        outState.putBooleanArray(KEY_STATES, _states);
        outState.putInt(KEY_TAG, _tag);
        outState.putBoolean(KEY_READONLY, _readonly);
        outState.putBoolean(KEY_ALL_SELECTED, _allSelected);
    }

    public void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        setPositiveClickListener(alertDialog);
        setAllClickListener(alertDialog);
        setCancelClickListener(alertDialog);
    }

    /**
     * Boxes the states in option order, so [true, false, true] becomes a list of three Booleans,
     * and sends it with the tag. Nothing happens when there is no listener.
     */
    protected void sendFeedbackToListener() {
        List<Boolean> arrayList = new ArrayList<>();
        for (boolean state : _states) {
            arrayList.add(Boolean.valueOf(state));
        }
        if (_onMultipleItemsSelectedListener != null) {
            _onMultipleItemsSelectedListener.onMultipleItemsSelected(arrayList, _tag);
        }
    }

    /**
     * Changes only the list's visible check. Callers update _states themselves.
     */
    protected void setItemChecked(int index, boolean checked, AlertDialog alertDialog) {
        alertDialog.getListView().setItemChecked(index, checked);
    }

    /**
     * The same _states array is handed to the list, which is how taps end up stored in it.
     */
    protected void setList(AlertDialog.Builder alertDialogBuilder) {
        alertDialogBuilder.setMultiChoiceItems(_options, _states, this);
    }

    public void setOnCancelClickedListener(OnCancelClickedListener onCancelClickedListener) {
        _onCancelClickedListener = onCancelClickedListener;
    }

    protected void setPositiveClickListener(final AlertDialog alertDialog) {
        // The dialog is dismissed before the final states are reported.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            alertDialog.dismiss();
            sendFeedbackToListener();
        });
    }

    public void setReadonly(boolean readonly) {
        _readonly = readonly;
    }

    /**
     * ANDs all the states together, so one unchecked item makes the result false and an empty
     * array leaves it true.
     */
    protected void updateAllSelected() {
        _allSelected = true;
        for (boolean state : _states) {
            _allSelected &= state;
        }
        Logger.logInfoFormat("All selected %b", Boolean.valueOf(_allSelected));
    }
}
