package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.data.prefs.ImageDecoder;

import com.dorrolin.ajourdemo.R;

import java.util.ArrayList;
import java.util.List;

public class ColorList extends FrameLayout implements View.OnClickListener {
	/**
	 * Fixed button count. setColors rejects any list of another size.
	 */
	private static final int NUM_BUTTONS = 5;
	/**
	 * Tags run from 100 to 104. onClick subtracts the offset to get back to 0–4.
	 */
	private static final int TAG_OFFSET = 100;
	
	private LinearLayout _colorListButtonArea;
	private List<FramedSquareButton> _buttons = new ArrayList<FramedSquareButton>();
	private List<Bitmap> _buttonsBitmapsDefault = new ArrayList<Bitmap>();
	private List<Bitmap> _buttonsBitmapsClicked = new ArrayList<Bitmap>();
	private List<Integer> _colors;
	/**
	 * -1 means no color is selected.
	 */
	private int _selectedIndex = -1;

	private ColorChangeListener _listener;
	
	public ColorList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Initialize colorpicker
	 * 
	 */
	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/* Inflate layout */
		layoutInflater.inflate(R.layout.widget_colorlist, this);

		/* Get reference */
		_colorListButtonArea = (LinearLayout) findViewById(R.id.colorListButtonArea);

	}

	/**
	 * Setup function that creates the different buttons with unique color in the
	 * color picker.
	 */
	private void setupButtons() {
		// Integer division, e.g. a width of 1003 gives buttons 200 px wide and leaves 3 px over.
		// Needs a laid-out view, since the width is 0 before layout.
		int width = getWidth() / NUM_BUTTONS;

		/* Create the different button */
		for (int i = 0; i < NUM_BUTTONS; i++) {
			/* Create the button and set layout */

			FramedSquareButton colorButton = new FramedSquareButton(getContext());
			LayoutParams buttonLayoutParams = new LayoutParams(width, getHeight());
			colorButton.setLayoutParams(buttonLayoutParams);

			/* Set Tag */
			colorButton.setTag(i + TAG_OFFSET);

			/* Set color */
			Bitmap defaultBitmap = new ImageDecoder().createColoredMask(_colors.get(i), R.drawable.color_picker_button_default);
			Bitmap onClickBitmap = new ImageDecoder().createColoredMask(_colors.get(i), R.drawable.color_picker_button_clicked);
			colorButton.setButtonBackground(defaultBitmap);

			/* Add button to button area */
			_colorListButtonArea.addView(colorButton);

			/* Add reference */
			_buttons.add(colorButton);
			// The buttons list and both bitmap lists are kept in step, so index i refers to the
			// same color in all three.
			_buttonsBitmapsDefault.add(defaultBitmap);
			_buttonsBitmapsClicked.add(onClickBitmap);

			/* Listen to click events */
			colorButton.setOnClickListener(this);
		}
	}

	/**
	 * OnClick interface function which has the ability to mark different
	 * colors.
	 */
	public void onClick(View v) {
		int clickedIndex = (Integer) v.getTag();
		clickedIndex -= TAG_OFFSET;
		selectColorAtIndex(clickedIndex);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (!_buttons.isEmpty()) {
			return;
		}

		/* Setup buttons */
		setupButtons();

		if (_selectedIndex != -1) {
			// Applies an index stored by presetColorIndex once buttons exist. This also notifies
			// the listener.
			selectColorAtIndex(_selectedIndex);
		}
	}

	public void presetColorIndex(int index) {
		// Only stores the index. The buttons are highlighted when they are built.
		_selectedIndex = index;
	}

	/**
	 * Selects the given color at (int) index.
	 * 
	 * @param colorIndex index of the color to select
	 */
	public void selectColorAtIndex(int colorIndex) {
		/* Reset current selected button */
		if (_selectedIndex != -1) {
			_buttons.get(_selectedIndex).setButtonBackground(_buttonsBitmapsDefault.get(_selectedIndex));
		}
		

		/* Set new selected button */
		_selectedIndex = colorIndex;
		// colorIndex must be between 0 and NUM_BUTTONS - 1, and the buttons must already exist.
		_buttons.get(_selectedIndex).setButtonBackground(_buttonsBitmapsClicked.get(_selectedIndex));

		/* Notify color change */
		if (_listener != null) {
			// The listener receives the color value, not the index.
			_listener.onColorChange(_colors.get(_selectedIndex));
		}
	}

	/**
	 * Sets the color change listener
	 * 
	 * @param listener the listener notified on color changes
	 */
	public void setColorChangeListener(ColorChangeListener listener) {
		_listener = listener;
	}

	/**
	 * Sets the exactly NUM_BUTTONS colors that the color picker should use.
	 * 
	 * @param colors the colors to use
	 */
	public void setColors(List<Integer> colors) {
		// Anything other than exactly NUM_BUTTONS colors throws.
		if (colors.size() != NUM_BUTTONS) {
			throw new RuntimeException("Exactly " + NUM_BUTTONS + " colors must be defined");
		}

		this._colors = colors;
	}

	/**
	 * Interface used to identify color change
	 */
	public interface ColorChangeListener {
		public void onColorChange(int color);
	}

}
