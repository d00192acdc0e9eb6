package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.dorrolin.ajourdemo.R;

/**
 * Special button extending AppCompatButton that can be toggled on and off.
 * 
 */

public class CategoryButton extends AppCompatButton implements Checkable, View.OnClickListener {
	/**
	 * Merged into the drawable state while checked, so the background selector can show the
	 * checked look.
	 */
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	
	private boolean _checked;
	
	private OnCategoryButtonListener _listener;
	
	/**
	 * Creates the button that has a special styling, listener,  and appearance
	 * 
	 * @param context
	 *            The context which the button exists in
	 */
	public CategoryButton(Context context) {
		super(context);
		_checked = false;
		Drawable drawable = context.getResources().getDrawable(R.drawable.shared_widget_categorybutton);
		setBackgroundDrawable(drawable);
		setTextColor(Color.WHITE);
		setTextSize(10);

		
		// Each button wraps its content with small margins inside a LinearLayout row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(1, 3, 1, 3);
		setGravity(Gravity.TOP);
		setLayoutParams(params);
		setEllipsize(TextUtils.TruncateAt.END);
		
		setPadding(8, 5, 8, 5);
		// Width and maximum height follow the natural size of the background drawable.
		setWidth(drawable.getIntrinsicWidth());
		setMaxHeight(drawable.getIntrinsicHeight());
		
		// Min and max lines are both 2, so every button is two lines high. Longer text is
		// ellipsized at the end.
		setMinLines(2);
		setMaxLines(2);
		
		setOnClickListener(this);
	}
	
	@Override
	public boolean isChecked() {
		return _checked;
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Requests extra slots so that mergeDrawableStates has room for state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
		if (_checked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
	
	@Override
	public boolean performClick() {
		// A click only checks the button, never unchecks it. Clearing it takes setChecked(false)
		// from outside.
		if (!isChecked()) {
			toggle();
		}
		return super.performClick();
	}
	
	@Override
	public void setChecked(boolean checked) {
		_checked = checked;
		
		refreshDrawableState();

		// The listener hears only about becoming checked. setChecked(false) is silent, and a
		// direct setChecked(true) on a checked button notifies again.
		if (_listener != null && checked)
			_listener.onCategoryButtonChecked(this, checked);
	}
	
	/**
	 * Sets listener for event support
	 * 
	 * @param listener
	 *            The new listener
	 */
	public void setOnCategoryButtonListener(OnCategoryButtonListener listener) {
		_listener = listener;
	}
	
	@Override
	public void toggle() {
		setChecked(!_checked);
	}
	
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Interface to listen for the button becoming checked
	 */
	public interface OnCategoryButtonListener {
		/**
		 * Called when the button becomes checked
		 * 
		 * @param checkable
		 *            The button that was checked
		 * @param checked
		 *            The new checked state
		 */
		
		public void onCategoryButtonChecked(CategoryButton checkable, boolean checked);
		
	}
}
