/*
 * Wraps a SquareButton in a vertical, centred LinearLayout, optionally with a bold white caption
 * under it, and reports taps on the inner button as clicks on this outer view. Layout attributes
 * supply the inner background, the caption text and a scale flag. When the flag is set, each
 * measure pass gives the inner button the outer view's measured size. Size changes go to an
 * optional OnSizeChangedListener, and the enabled state is copied onto the inner button.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AttrIds;

import com.dorrolin.ajourdemo.R;

public class FramedSquareButton extends LinearLayout implements View.OnClickListener {
	private SquareButton _button;
	private OnClickListener _listener;
	private OnSizeChangedListener _onSizeChangedListener;
	private boolean _scale;
	private CharSequence _text;

	public FramedSquareButton(Context context) {
		super(context);
		init(context, null);
	}

	public FramedSquareButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context, attributeSet);
	}

	private void init(Context context, AttributeSet attributeSet) {
		_button = new SquareButton(context);
		_button.setWidth(getMeasuredWidth());
		_button.setHeight(getMeasuredHeight());
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(_button);

		// Taps land on the inner button, and onClick passes them to the listener from
		// setOnClickListener with this outer view as the source.
		_button.setOnClickListener(this);

		if (attributeSet != null) {
			TypedArray buttonBackgroundArray = context.obtainStyledAttributes(
					attributeSet, AttrIds.FramedSquareButtonBackground);
			Drawable buttonBackground = buttonBackgroundArray.getDrawable(0);
			if (buttonBackground != null) {
				_button.setBackgroundDrawable(buttonBackground);
			}
			buttonBackgroundArray.recycle();

			// In this options array, index 1 holds the scale flag (false by default) and index 0
			// the caption. Without an attribute set, the caption stays null and no TextView is
			// added.
			TypedArray attributes = context.obtainStyledAttributes(
					attributeSet, AttrIds.FramedSquareButtonOptions);
			_scale = attributes.getBoolean(1, false);
			_text = attributes.getString(0);
			attributes.recycle();
		}

		// The caption is added after the button, so in the vertical layout it sits below it. An
		// empty string is treated the same as no caption.
		if (_text != null && _text.length() > 0) {
			TextView text = new TextView(context);
			text.setText(_text);
			text.setGravity(Gravity.CENTER);
			text.setTextColor(0xFFFFFFFF);
			// The dimension is read as whole pixels and applied with COMPLEX_UNIT_PX, so it is not
			// scaled a second time.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.framedsquare_text));
			text.setTypeface(null, Typeface.BOLD);
			text.setShadowLayer(1, 1, 1, 0xFF000000);
			addView(text);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.equals(_button)) {
			if (_listener != null) {
				_listener.onClick(this);
			}
		}
		performClick();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);

		// Stretch the inner button over the whole view when scaling is enabled.
		if (_scale) {
			_button.setWidth(getMeasuredWidth());
			_button.setHeight(getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (_onSizeChangedListener != null) {
			_onSizeChangedListener.sizeChanged(w, h, oldw, oldh);
		}
	}

	public void setButtonBackground(Bitmap bitmap) {
		setButtonBackground(new BitmapDrawable(getResources(), bitmap));
	}

	public void setButtonBackground(Drawable background) {
		_button.setBackgroundDrawable(background);
	}

	public void setButtonBackground(int resourceId) {
		_button.setBackgroundResource(resourceId);
	}

	/**
	 * Replaces the layout params with plain LinearLayout.LayoutParams, so any margins or weight
	 * set earlier are dropped.
	 */
	public void setDimensions(int width, int height) {
		LayoutParams layoutParams = new LayoutParams(width, height);
		setLayoutParams(layoutParams);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The inner button is what takes touches, so it has to be disabled as well.
		_button.setEnabled(enabled);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		_listener = listener;
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		_onSizeChangedListener = listener;
	}
}
