/*
 * Toggle button with an extra overruled drawable state, exposed through R.attr.overruled,
 * alongside checked and unchecked. setStatus maps a RegistrationStatusButtonStates value onto
 * checked and overruled. The label text stays the same in every state.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import app.AttrIds;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.RegistrationStatusButtonStates;

public class StatusButton extends ToggleButton {

    private static final int[] STATE_OVERRULED = { R.attr.overruled };
    private boolean _isOverRuled = false;

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attributes the label is empty. Index 0 of AttrIds.STATUS_BUTTON is read as the
        // overruled flag and index 1 as the text.
        String text = "";
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.STATUS_BUTTON);
            setOverruled(a.getBoolean(0, false));
            text = a.getString(1);
            a.recycle();
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.statusbutton_text));
        setStatusText(text);

        setSingleLine(true);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so the overruled state fits in the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (_isOverRuled) {
            mergeDrawableStates(drawableState, STATE_OVERRULED);
        }
        return drawableState;
    }

    public boolean getOverruled(){
        return _isOverRuled;
    }

    public void setOverruled(boolean overruled){
        _isOverRuled = overruled;
        refreshDrawableState();
    }

    /**
     * Setting the on and off texts too keeps ToggleButton from swapping the label when the checked
     * state changes.
     */
    public void setStatusText(CharSequence charSequence){
        setText(charSequence);
        setTextOff(charSequence);
        setTextOn(charSequence);
    }

    /**
     * ON gives checked and not overruled. OVERRULED gives unchecked and overruled. Any other value
     * clears both.
     */
    public void setStatus(RegistrationStatusButtonStates status){
        setChecked(status == RegistrationStatusButtonStates.ON);
        setOverruled(status == RegistrationStatusButtonStates.OVERRULED);
    }
}
