/*
 * Compound toolbar control that inflates a layout holding a DualButton and a text label, and
 * exposes the button's checked state, enabled state and background as its own. Clicks on the inner
 * button are reported as clicks on this layout. Checked changes reach an
 * OnToolbarButtonCheckedChangeListener only after setOnCheckedChanged has registered this object
 * with the button.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.AttrIds;

import com.dorrolin.ajourdemo.R;

public class ToolbarButton extends LinearLayout implements View.OnClickListener, Checkable, DualButton.OnCheckedChangeListener {

    public interface OnToolbarButtonCheckedChangeListener {
        void onCheckedChanged(ToolbarButton button, boolean checkedId);
    }

    private DualButton _button;
    private TextView _buttonLabel;
    private OnToolbarButtonCheckedChangeListener onCheckedChangedListener;

    public ToolbarButton(Context context) {
        this(context, null);
    }

    /**
     * Only description is used, shown as its decimal text. A null description throws
     * NullPointerException in setLabel.
     */
    public ToolbarButton(Context context, String textLabel, Integer description) {
        this(context);
        setLabel(description);
    }

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_toolbarbutton, this);

        _button = findViewById(R.id.toolbarButton);
        _buttonLabel = findViewById(R.id.toolbarButtonLabel);

        _button.setOnClickListener(this);

        // Each attribute array is read at index 0 and recycled before the next one is obtained.
        // The background and label are only changed when their attribute is present.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.TOOLBAR_BUTTON_BACKGROUND);
            Drawable image = a.getDrawable(0);
            if (image != null)
                _button.setBackgroundDrawable(image);
            a.recycle();

            a = context.obtainStyledAttributes(attrs, AttrIds.TOOLBAR_BUTTON_LABEL);

            String s = a.getString(0);
            if (s != null) {
                // Label text auto-sizes uniformly from 4 to 7 in steps of 1, where unit 1 is
                // TypedValue.COMPLEX_UNIT_DIP.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(_buttonLabel, 4, 7, 1, 1);
                _buttonLabel.setText(s);
                _buttonLabel.setSingleLine(true);
            }
            a.recycle();

            a = context.obtainStyledAttributes(attrs, AttrIds.TOOLBAR_BUTTON_TOGGLE);

            boolean valb = a.getBoolean(0, false);
            _button.setToggle(valb);
            a.recycle();
        }
    }

    @Override
    public void onClick(View v){
        super.performClick();
    }


    @Override
    public boolean performClick(){
        super.performClick();
        return false;
    }

    public void toggle() {
        _button.toggle();
    }

    @Override
    public boolean isChecked() {
        return _button.isChecked();
    }

    public void setChecked(boolean checked){
        _button.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean val){
        _button.setEnabled(val);
    }

    @Override
    public boolean isEnabled(){
        return _button.isEnabled();
    }

    public void setLabel(Integer description){
        // For example, 42 is shown as "42".
        _buttonLabel.setText(String.format("%s", description.toString()));
    }

    @Override
    public void setBackgroundResource(int d) {
        _button.setBackgroundResource(d);
    }

    public void setOnCheckedChanged(OnToolbarButtonCheckedChangeListener listener){
        // Registering this object with the button even for a null listener is harmless, because
        // onCheckedChanged checks for null.
        onCheckedChangedListener = listener;
        _button.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(DualButton buttonView, boolean isChecked) {
        if(onCheckedChangedListener != null)
            onCheckedChangedListener.onCheckedChanged(this, isChecked);
    }


}
