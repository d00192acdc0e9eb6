package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.filter.registration.RegistrationFilter2;

import com.dorrolin.ajourdemo.R;

/**
 * Indicator showing whether forward work mode is active
 */
public class CurrentWorkmodeIndicatorWidget extends AppCompatImageView {
	public CurrentWorkmodeIndicatorWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		SetState();
	}

	/**
	 * Provides forward mode indicator if mode is forward, otherwise nothing
	 */
	private void SetState() {
		if (!RegistrationFilter2.OPTIONS.isForwards()) {
			setBackgroundResource(R.drawable.blank);
			return;
		}
		setBackgroundResource(R.drawable.forward_workmode_indicator);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Re-reads the forward mode on every draw, so the indicator follows mode changes on the
		// next redraw. Only the background shows, because the image content is not drawn.
		SetState();
	}
}
