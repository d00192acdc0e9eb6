package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolin.ajourdemo.R;

/**
 * Special button extending LinearLayout that can be checked.
 * 
 */

public class DrawingButton extends LinearLayout implements Checkable {
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	
	private boolean _checked;
	
	/* Widget layout */
	private TextView _buttonLabel; // Drawing related
	private EllipsizingTextView _buttonName; // Drawing name
	
	/* Widget properties */
	private int _width;
	/**
	 * Both stay 0 unless the current drawable is a BitmapDrawable.
	 */
	private int _height;
	
	/* Widget listener */
	private OnDrawingSelectedListener _listener;
	
	/**
	 * Creates the button that has a special styling, listener,  and appearance, also including name and label.
	 * 
	 * @param context
	 *            The context which the button exists in
	 * @param name
	 *            The drawing name shown in the button
	 * @param label
	 *            The label written inside the button
	 * @param enabled
	 *            Indicates if the button is enabled
	 */
	public DrawingButton(Context context, String name, Integer label, boolean enabled) {
		this(context);
		setName(name);
		// label must be non-null. It is shown as its decimal text.
		setLabel(label.toString());
		setEnabled(enabled);
	}
	
	/**
	 * Sets the name colour to white when checked, black otherwise
	 */
	private void setNameColor() {
		if (isChecked()) {
			_buttonName.setTextColor(Color.WHITE);
		} else {
			_buttonName.setTextColor(Color.BLACK);
		}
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
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs. The button is always exactly the size of the
		// background bitmap.
		int widthMode = MeasureSpec.EXACTLY;
		int heightMode = MeasureSpec.EXACTLY;
		
		int newWidthSpec = MeasureSpec.makeMeasureSpec(_width, widthMode);
		int newHeightSpec = MeasureSpec.makeMeasureSpec(_height, heightMode);
		super.onMeasure(newWidthSpec, newHeightSpec);
	}
	
	@Override
	public boolean performClick() {
		// Clicking a checked button reports a reselection instead of unchecking it.
		if (!isChecked()) {
			toggle();
		} else {
			if (_listener != null)
				_listener.onDrawingReselected(this);
		}
		
		return super.performClick();
	}
	
	@Override
	public void setChecked(boolean checked) {
		_checked = checked;
		setNameColor();
		refreshDrawableState();
		
		// Notified on every setChecked call, including setChecked(false). The listener must read
		// isChecked itself.
		if (_listener != null)
			_listener.onDrawingSelected(this);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		refreshDrawableState();
	}
	
	public void setLabel(String label) {
		_buttonLabel.setText(label);
	}
	
	public void setName(CharSequence label) {
		_buttonName.setText(label);
	}
	
	public void setOnDrawingSelectedWidgetListener(OnDrawingSelectedListener listener) {
		_listener = listener;
	}
	
	@Override
	public void toggle() {
		// Toggle only ever checks the button.
		setChecked(true);
	}
	
	public DrawingButton(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_drawingbutton, this);
		
		_buttonLabel = (TextView) findViewById(R.id.drawingButtonLabel);
		_buttonName = (EllipsizingTextView) findViewById(R.id.drawingButtonName);
		
		setClickable(true);
		// Runs after _buttonName is found. _checked starts false, so the name starts black.
		setNameColor();
		
		Drawable drawable = context.getResources().getDrawable(R.drawable.registration_button_drawing);
		
		// Reads the drawable for the current state, so the size comes from the actual bitmap.
		Drawable current = drawable.getCurrent();
		
		if (current instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) current;
			Bitmap bitmap = bd.getBitmap();
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Scaled to the screen density. For example, a 100 px bitmap at 160 dpi becomes 200 px
			// on a 320 dpi screen.
			_width = bitmap.getScaledWidth(dm);
			_height = bitmap.getScaledHeight(dm);
		}
		
		setBackground(drawable);
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
}
