/*
 * Shows a horizontally scrolling row of FramedSquareButtons: one thumbnail per photo, then
 * new-photo placeholders up to the thumbnail limit. It reports the index of the tapped button.
 * Callers pass the filenames and the limit to updateImages. The buttons are built and painted only
 * when the window focus changes, and each one is a fifth of the view width. The first layout after
 * the list has grown scrolls to the end once.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.data.prefs.ImageDecoder;

import com.dorrolin.ajourdemo.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoList extends HorizontalScrollView implements View.OnClickListener {

	public interface PhotoListListener {
		void photoButtonAtIndex(int index);
	}

	/**
	 * At least this many buttons exist, and the view width is divided by this count, so five
	 * buttons fill the visible width.
	 */
	private static final int MINIMUM_NUMBER_OF_BUTTONS = 5;
	/**
	 * Each tag is the index plus 100. For example, the fourth button gets tag 103, and onClick
	 * reports 103 - 100 = 3.
	 */
	private static final int TAG_OFFSET = 100;

	private int _buttonWidth;
	private List<String> _imageFilenames;
	private PhotoListListener _listener;
	private int _maxThumbnails;
	private Drawable _newPhotoDrawable;
	private LinearLayout _photoListButtonArea;
	private List<FramedSquareButton> _photoButtons;
	private List<Bitmap> _previews;

	private boolean _shouldScrollToEnd;

	public PhotoList(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}

	/**
	 * Grows or shrinks the row to max(5, newCount) buttons, so a newCount of 3 keeps or builds 5.
	 * New buttons take the current _buttonWidth and view height, while existing ones keep their
	 * old size. Removal works from the end, so each tag stays equal to its index plus the offset.
	 */
	private void adjustPhotoButtons(int newCount) {
		newCount = Math.max(MINIMUM_NUMBER_OF_BUTTONS, newCount);
		int oldCount = _photoButtons.size();

		// Add the new buttons.
		for (int i = oldCount; i < newCount; i++) {
			FramedSquareButton button = new FramedSquareButton(getContext());
			LayoutParams buttonLayout = new LayoutParams(_buttonWidth,
					getHeight());
			button.setLayoutParams(buttonLayout);
			button.setTag(i + TAG_OFFSET);
			button.setOnClickListener(this);
			_photoListButtonArea.addView(button);
			_photoButtons.add(button);
		}

		// Remove the excess buttons.
		for (int i = oldCount; i > newCount; i--) {
			FramedSquareButton button = _photoButtons.get(i - 1);
			_photoListButtonArea.removeView(button);
			_photoButtons.remove(button);
		}
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_photolist, this);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		_newPhotoDrawable = getResources().getDrawable(
				R.drawable.registration_image_newphoto);
		_photoListButtonArea = (LinearLayout) findViewById(R.id.photoListButtonArea);
		_previews = new ArrayList<Bitmap>();
		_photoButtons = new ArrayList<FramedSquareButton>();
		_shouldScrollToEnd = false;
	}

	/**
	 * Reads _imageFilenames, so updateImages must have run first, and there must be no more
	 * filenames than buttons. Each photo button gets a bubble-masked bitmap decoded from its file.
	 * The slots from the photo count up to _maxThumbnails get the new-photo drawable.
	 */
	private void renderButtons() {
		if (_maxThumbnails != _photoButtons.size()) {
			adjustPhotoButtons(_maxThumbnails);
		}

		for (int i = 0; i < _imageFilenames.size(); i++) {
			FramedSquareButton button = _photoButtons.get(i);
			String imageFilename = _imageFilenames.get(i);

			Bitmap bitmap = new ImageDecoder().applyBubbleMask(imageFilename);
			button.setButtonBackground(bitmap);

			if (i < _previews.size()) {
				_previews.get(i).recycle();
				_previews.set(i, bitmap);
			}
		}

		for (int i = _imageFilenames.size(); i < _maxThumbnails; i++) {
			FramedSquareButton button = _photoButtons.get(i);

			button.setButtonBackground(_newPhotoDrawable);

			if (i < _previews.size()) {
				_previews.get(i).recycle();
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (_listener != null) {
			int tag = (Integer) view.getTag();
			_listener.photoButtonAtIndex(tag - TAG_OFFSET);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The flag is cleared after one scroll, so later layouts keep the user's scroll position.
		if (_shouldScrollToEnd) {
			fullScroll(FOCUS_RIGHT);
			_shouldScrollToEnd = false;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// For example, a list 500 px wide gives buttons 100 px wide.
		_buttonWidth = getWidth() / MINIMUM_NUMBER_OF_BUTTONS;

		renderButtons();
	}

	public void setPhotoListListener(PhotoListListener listener) {
		_listener = listener;
	}

	/**
	 * Only stores the values. Nothing is repainted until the next window focus change calls
	 * renderButtons.
	 */
	public void updateImages(int maxThumbnails, List<String> imageFilenames) {
		_maxThumbnails = maxThumbnails;

		// Scroll to end if a new photo was added.
		if (_imageFilenames != null
				&& imageFilenames.size() >= MINIMUM_NUMBER_OF_BUTTONS
				&& imageFilenames.size() > _imageFilenames.size()) {
			_shouldScrollToEnd = true;
		}

		_imageFilenames = imageFilenames;
	}
}
