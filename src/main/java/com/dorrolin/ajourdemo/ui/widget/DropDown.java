/*
 * Shows a list of options as a one-line button whose caption reflects the current selection, or
 * for checklists whether any item is checked or has a note. A tap opens a picker, a checklist
 * dialog or a searchable list, depending on the dropdown type. Picker choices come back through
 * pickerItemSelected, which stores the index, refreshes the caption and notifies the item
 * listener. Checklist results are only forwarded to the checklist listener. The setters share the
 * options, selection, states and notes fields, and most of them end by calling updateTitle so the
 * caption follows every change.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.AttrIds;
import app.data.prefs.Logger;

import com.dorrolin.ajourdemo.R;

import java.util.ArrayList;
import java.util.List;

public class DropDown extends AppCompatButton implements View.OnClickListener, IPickerListener, CheckListDialog.OnCheckListListener {
    //<editor-fold desc="Interfaces">
    public interface OnDropDownCheckListListener {
        /**
         * Receives the lists exactly as the checklist dialog returned them; the dropdown does not
         * store them, so a receiver that wants the caption updated calls setStates and setNotes.
         */
        void onDropDownCheckListSaved(DropDown sender, List<Boolean> list, List<String> notes);
    }

    public interface OnDropDownItemSelectedListener {
        void onDropDownItemSelected(DropDown sender, int index);

        /**
         * Fired when the leading cancel line is picked; by then the selection is already null and
         * the caption refreshed.
         */
        void onDropDownItemDeselect(DropDown sender);
    }

    //</editor-fold>

    //<editor-fold desc="Enums">
    public enum DropDownType {
        Default,
        CheckList,
        Searchable
    }

    //</editor-fold>

    //<editor-fold desc="Class Variables">
    private static final int DROPDOWN_DEFAULT = 0;
    /**
     * Request codes handed to the dialogs; pickerItemSelected ignores the request value it gets
     * back.
     */
    private static final int DROPDOWN_MULTIPLE_CHOICE = 1;
    private static final int DROPDOWN_SEARCHABLE = 2;
    //</editor-fold>

    //<editor-fold desc="Private Variables">
    private DropDownType _dropDownType;
    private OnDropDownItemSelectedListener _onDropDownItemSelectedListener;
    private OnDropDownCheckListListener _onDropDownCheckListListener;
    /**
     * Intrinsic size of the background drawable, used by onMeasure as the preferred size; stays 0
     * if the drawable could not be loaded.
     */
    private int _backgroundWidth;
    private int _backgroundHeight;
    private CharSequence _title;
    private boolean _readonly;

    private List<String> _options;
    /**
     * Options with the cancel title inserted at index 0, so picker index i maps to option i-1;
     * rebuilt by setValues only when the new options are non-empty.
     */
    private List<String> _optionsWithCancel;

    private List<SparseArray<String>> _extraInfo;
    private List<Boolean> _states;
    private List<String> _notes;

    /**
     * Null means nothing selected; setValues turns any index outside 0..size-1 into null.
     */
    private Integer _selectedIndex;

    private String _cancelTitle;

    /**
     * Read once from the first entry of the styled attribute set, defaulting to false; together
     * with the Default type it adds the cancel line.
     */
    private boolean cancelable;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public DropDown(Context context, AttributeSet abbrSet) {
        super(context, abbrSet);

        TypedArray array = context.obtainStyledAttributes(abbrSet, AttrIds.dropDownAttrs);
        cancelable = array.getBoolean(0, false);

        // TypedArray must be recycled after reading so the framework can reuse it.
        array.recycle();

        init();
    }
    //</editor-fold>

    //<editor-fold desc="Private Methods">
    private Activity getActivity() {
        Context context = getContext();
        // Walks the wrapper chain, since a view's context may be a wrapper around the activity;
        // returns null if no activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void init() {
        // setType already calls updateTitle while the options are still null, which leaves the
        // caption empty; the cancel title is set before any setValues call so the cancel line gets
        // "-".
        setType(DropDownType.Default);
        setOnClickListener(this);
        setDefaultAttributes();
        setCancelTitle("-");
        setTitle(null);
    }

    private void setDefaultAttributes() {
        setTextColor(Color.parseColor("#ffffff"));
        setGravity(Gravity.CENTER_VERTICAL);
        setShadowLayer(1f, 1f, 1f, Color.parseColor("#80ffffff"));

        // The drawable's intrinsic width and height become the default measured size in onMeasure.
        Drawable drawable = getResources().getDrawable(R.drawable.shared_widget_spinner);

        if (drawable != null) {
            _backgroundWidth = drawable.getIntrinsicWidth();
            _backgroundHeight = drawable.getIntrinsicHeight();
            setBackgroundDrawable(drawable);
        }

        setMaxHeight(1);
        setMinLines(1);
        setSingleLine();
        setLines(1);
        setHorizontallyScrolling(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);

        // COMPLEX_UNIT_PX stops the pixel dimension from being scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dropdown_text));
    }

    private boolean showCancelLine() {
        return cancelable && _dropDownType == DropDownType.Default;
    }

    private void updateTitle() {
        // Only Default and Searchable types show the chosen option; CheckList captions come from
        // states and notes.
        boolean hasValues = _dropDownType == DropDownType.Default || _dropDownType == DropDownType.Searchable;

        boolean hasSelection = hasValues && _options != null && _selectedIndex != null;
        boolean noSelection = hasValues && _options != null && _selectedIndex == null && isEnabled();
        // The inner null test is always false here, so empty is true when options are null or
        // empty, or when nothing is selected and the view is disabled.
        boolean empty = !(_options != null && _options.size() != 0 && (_options == null || _selectedIndex != null || isEnabled()));

        if (_dropDownType != DropDownType.Default) {
            if (_states != null && _states.size() > 0) {
                boolean hasState = false;
                // Stops at the first checked state or non-empty note, or after the last state;
                // e.g. states [false, true] end at i=1 with hasState true.
                for (int i = 0, state = 0; !hasState && state == 0; i++) {
                    hasState = _states.get(i);
                    if (_notes != null && _notes.size() > i) {
                        String currentNote = _notes.get(i);
                        hasState |= currentNote != null && !currentNote.isEmpty();
                    }
                    state = i + 1 == _states.size() ? 1 : 0;
                }

                setText(getContext().getString(hasState ?
                        R.string.widget_dropdown_checklist :
                        R.string.widget_dropdown_not_selected));
            }
        }

        // The checks run in order and each may overwrite the caption, so an empty list or a
        // disabled view with no selection always ends with blank text, even for checklists.
        if (hasSelection) {
            setText(_options.get(_selectedIndex));
        }

        if (noSelection) {
            setText(getContext().getString(R.string.widget_dropdown_not_selected));
        }

        if (empty) {
            setText("");
        }
    }
    //</editor-fold>

    //<editor-fold desc="Interface Implementation">
    @Override
    public void onCheckListSaved(List<Boolean> list, List<String> notes, int requestCode) {
        // States and notes are not copied into this view, so the caption stays unchanged until the
        // listener pushes them back.
        if (_onDropDownCheckListListener != null) {
            _onDropDownCheckListListener.onDropDownCheckListSaved(this, list, notes);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (_dropDownType) {
                case CheckList:
                    // The dialog gets this view as its callback, so results arrive in
                    // onCheckListSaved.
                    DialogFragment checkListDialog = CheckListDialog.newInstance(
                            "",
                            _states,
                            _options,
                            _notes,
                            _extraInfo,
                            _readonly,
                            getContext(),
                            DropDown.this,
                            DROPDOWN_MULTIPLE_CHOICE);

                    Activity activity = getActivity();
                    // Without an activity there is no fragment manager, so the click does nothing.
                    if (activity != null) {
                        checkListDialog.show(activity.getFragmentManager(), "checkList");
                    }
                    break;
                case Default:

                    // The list passed here decides index meaning in pickerItemSelected: with the
                    // cancel line, picker index 0 is cancel.
                    new Picker(
                            getContext(),
                            showCancelLine() ? _optionsWithCancel : _options,
                            _title,
                            DROPDOWN_DEFAULT,
                            this)
                            .show();

                    break;
                case Searchable:
                    SearchableListDialog searchableDialog = new SearchableListDialog(
                            "",
                            _options,
                            getContext(),
                            DropDown.this,
                            DROPDOWN_SEARCHABLE);

                    searchableDialog.getDialog().show();
                    break;
            }
        } catch (ClassCastException e) {
            // A ClassCastException raised while opening a dialog is logged instead of crashing the
            // click handler.
            Logger.recordException("DropDown context not an activity", e);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Override Methods">
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 200px background and an AT_MOST 150 width spec the width is 150; with UNSPECIFIED
        // it is 200; EXACTLY always takes the spec size.
        int defaultWidth = _backgroundWidth;
        int defaultHeight = _backgroundHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth;

        int finalHeight;

        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = Math.min(defaultWidth, widthSize);
        } else {
            finalWidth = defaultWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(defaultHeight, heightSize);
        } else {
            finalHeight = defaultHeight;
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }
    //</editor-fold>

    //<editor-fold desc="Picker Listener Implementation">
    @Override
    public void pickerItemSelected(int index, int request) {
        // With no item listener set, a pick is neither stored nor shown.
        if (_onDropDownItemSelectedListener != null) {
            if (showCancelLine()) {
                if (index == 0) {
                    _selectedIndex = null;
                    updateTitle();
                    _onDropDownItemSelectedListener.onDropDownItemDeselect(this);
                }
                // Shifts picker indices past the cancel line: picker 3 becomes option 2, and
                // cancel (0) becomes -1, which the range check then skips.
                index--;
            }

            if ((index >= 0) && (index < _options.size())) {
                _selectedIndex = index;
                updateTitle();
                _onDropDownItemSelectedListener.onDropDownItemSelected(this, index);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Public Methods">
    public void setCancelTitle(String cancelTitle) {
        // Null falls back to the localized cancel string; the value only reaches the list on the
        // next setValues call.
        if (cancelTitle != null) {
            _cancelTitle = cancelTitle;
        } else {
            _cancelTitle = getContext().getString(R.string.widget_dropdown_cancel_title);
        }
    }

    @Override
    public void setEnabled(boolean value) {
        // Changing the enabled state does not refresh the caption, although updateTitle depends on
        // isEnabled.
        super.setEnabled(value);
    }

    public void setExtraInfo(List<SparseArray<String>> info) {
        _extraInfo = info;
    }

    public void setNotes(List<String> notes) {
        _notes = notes;
        updateTitle();
    }

    public void setOnCheckListListener(OnDropDownCheckListListener listener) {
        _onDropDownCheckListListener = listener;
    }

    public void setOnItemSelectedListener(OnDropDownItemSelectedListener onItemSelectedListener) {
        _onDropDownItemSelectedListener = onItemSelectedListener;
    }

    public void setReadonly(boolean readonly) {
        _readonly = readonly;

        // Only disables, and only for the Default type; clearing readonly later does not re-enable
        // the view.
        setEnabled(isEnabled() && !(_readonly && _dropDownType == DropDownType.Default));

        updateTitle();
    }

    public void setStates(List<Boolean> states) {
        _states = states;

        updateTitle();
    }

    public void setTitle(CharSequence title) {
        _title = title;
    }

    public void setType(DropDownType dropDownType) {
        _dropDownType = dropDownType;

        updateTitle();
    }

    public void setValues(List<String> options, Integer selectedIndex) {
        // Null options become an empty list with no selection, which then disables the view.
        if (options == null) {
            options = new ArrayList<>();
            selectedIndex = null;
        }

        _options = options;
        _selectedIndex = selectedIndex;

        if (_selectedIndex != null && (_selectedIndex < 0 || _selectedIndex >= _options.size())) {
            _selectedIndex = null;
        }

        if (options.size() > 0) {
            setEnabled(true);
            // The cancel list is a copy, so later changes to it do not touch the caller's list.
            _optionsWithCancel = new ArrayList<>(options);
            _optionsWithCancel.add(0, _cancelTitle);
        } else {
            setEnabled(false);
        }

        updateTitle();
    }
    //</editor-fold>
}
