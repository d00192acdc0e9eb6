/*
 * Compound button that shows a registration's type name and serial number over an inner DualButton
 * and tints it by registration status. Checkable calls, background changes and enabling are
 * forwarded to the inner button, and its checked changes reach a single listener registered
 * through setOnCheckedChanged. Clicks on the inner button are re-raised as clicks on this view, so
 * a click listener set on the widget itself still fires.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AttrIds;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;

public class RegistrationTypeButton extends LinearLayout implements View.OnClickListener, Checkable, DualButton.OnCheckedChangeListener {
	
	private OnRegistrationTypeButtonCheckedChangeListener onCheckedChangedListener;
	private DualButton _button;
	private TextView _registrationType;
	private TextView _serialNumber;
	
	public interface OnRegistrationTypeButtonCheckedChangeListener {
		void onCheckedChanged(RegistrationTypeButton buttonView, boolean checked);
	}

	public RegistrationTypeButton(Context context) {
		this(context, null);
	}	
	
	public RegistrationTypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
				
        // Initialize widget
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        inflater.inflate(R.layout.widget_registrationtypebutton, this);
	
        _button = (DualButton)findViewById(R.id.registrationTypeButtonToggle);
        _registrationType = (TextView)findViewById(R.id.registrationTypeButtonLabel);
        _serialNumber = (TextView)findViewById(R.id.registrationTypeButtonSerialNumber);

        _button.setOnClickListener(this);

    	// Styled attributes are read only when inflated from XML: a background drawable replaces
    	// the inner button's background if present, and the toggle flag defaults to true when
    	// absent. Each TypedArray is recycled before the next is obtained.
    	if (attrs != null)
    	{
    		TypedArray arr;
    		// Button drawable
    		arr = context.obtainStyledAttributes(attrs, AttrIds.buttonBackground);
    		Drawable drawable = arr.getDrawable(0);
    		if (drawable != null)
    			_button.setBackgroundDrawable(drawable);
    		arr.recycle();
    		
    		// Toggle
    		arr = context.obtainStyledAttributes(attrs, AttrIds.buttonToggle);
    		_button.setToggle(arr.getBoolean(0, true));
    		arr.recycle();
    	}		

    }
	
	@Override
	public boolean isChecked() {
		return _button.isChecked();
	}

	@Override
	public void onCheckedChanged(DualButton buttonView, boolean isChecked) {
		if (onCheckedChangedListener != null)
			onCheckedChangedListener.onCheckedChanged(this, isChecked);
	}

	@Override
	public void onClick(View v) {
		super.performClick();
	}

	@Override
	public boolean performClick() {
		super.performClick();
		return false;
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		_button.setBackgroundDrawable(d);
	}

	/**
	 * Overridden so resource-based backgrounds, including those chosen by setStatus, land on the
	 * inner button rather than on this layout.
	 */
	@Override
	public void setBackgroundResource(int resid) {
		Drawable drawable = getResources().getDrawable(resid);
		_button.setBackgroundDrawable(drawable);
	}

	@Override
	public void setChecked(boolean checked) {
		_button.setChecked(checked);
	}

	@Override
	public void setEnabled(boolean enabled) {
		_button.setEnabled(enabled);
	}

	/**
	 * The inner button's listener is attached only here, so checked changes made before a listener
	 * is set are not forwarded; the listener receives this widget, not the inner button, as
	 * source.
	 */
	public void setOnCheckedChanged(OnRegistrationTypeButtonCheckedChangeListener listener) {
		onCheckedChangedListener = listener;
		_button.setOnCheckedChangeListener(this);
	}

	public void setRegistrationType(String registrationType) {
		_registrationType.setText(registrationType);
	}

	public void setSerialNumber(String serialNumber) {
		_serialNumber.setText(serialNumber);
	}

	/**
	 * Maps each status to a background and label color: Done green, None and Published yellow,
	 * NotApproved red, Rejected pink, Completed blue, and any other value white. Every case gets a
	 * black text shadow.
	 */
	public void setStatus(RegistrationStatus status) {
		
		int drawableResource;
		int textColor;

		switch (status) {
            case Done:
                drawableResource = R.drawable.registration_button_type_green;
                textColor = Color.WHITE;
                break;
            case None:
            case Published:
                drawableResource = R.drawable.registration_button_type_yellow;
                textColor = Color.parseColor("#f0f0f0");
                break;
            case NotApproved:
                drawableResource = R.drawable.registration_button_type_red;
                textColor = Color.WHITE;
                break;
            case Rejected:
                drawableResource = R.drawable.registration_button_type_pink;
                textColor = Color.WHITE;
                break;
            case Completed:
                drawableResource = R.drawable.registration_button_type_blue;
                textColor = Color.WHITE;
                break;
            default:
                drawableResource = R.drawable.registration_button_type_white;
                textColor = Color.parseColor("#f0f0f0");
                break;
		}
		
		this.setBackgroundResource(drawableResource);
        setTextColor(textColor, Color.BLACK);
	}

	@Override
	public void toggle() {
		_button.toggle();
	}

	/**
	 * Applies one color to both labels plus a shadow of radius 1, offset 1 by 1 pixels, in
	 * backColor.
	 */
	private void setTextColor(int foreColor, int backColor) {
		_serialNumber.setTextColor(foreColor);
		_registrationType.setTextColor(foreColor);
		_serialNumber.setShadowLayer(1f, 1f, 1f, backColor);
		_registrationType.setShadowLayer(1f, 1f, 1f, backColor);
	}
}
