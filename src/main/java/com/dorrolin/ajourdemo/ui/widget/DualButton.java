/*
 * A button that can work as a two-state toggle. When toggle mode is on, performClick flips the
 * checked state before the ordinary click runs. setChecked refreshes the drawable state and tells
 * the listener only when the value really changes. onCreateDrawableState adds state_checked while
 * checked, so a state-list background follows the checked value.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button with two states. As a toggle, a click flips the checked state; otherwise it only clicks.
 * The checked state is merged into the drawable state, so a selector background shows it.
 */
public class DualButton extends AppCompatButton implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(DualButton buttonView, boolean isChecked);
    }

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private boolean _checked;
    private boolean _toggle;
    private OnCheckedChangeListener _onCheckedChangeListener;

    public DualButton(Context context) {
        super(context);
    }

    public DualButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DualButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return _checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already has returns here, so the listener hears only real changes.
        if (_checked == checked)
            return;

        _checked = checked;
        // Rebuilding the drawable state calls onCreateDrawableState; without this the background
        // keeps its old look.
        refreshDrawableState();

        if (_onCheckedChangeListener != null)
            _onCheckedChangeListener.onCheckedChanged(this, _checked);
    }

    @Override
    public void toggle() {
        setChecked(!_checked);
    }

    public boolean isToggle() {
        return _toggle;
    }

    public void setToggle(boolean toggle) {
        _toggle = toggle;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        _onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means an OnClickListener already sees the new checked
        // value.
        if (_toggle)
            toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes state_checked into the
        // first free slot of this array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (_checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
