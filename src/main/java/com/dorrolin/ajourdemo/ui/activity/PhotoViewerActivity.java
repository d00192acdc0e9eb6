/*
 * Shows a single photo and lets the user sketch over it. PhotoEditPresenter is built from the
 * intent extras. It loads the image through showImagePath and switches between view and draw mode
 * through bindImageSource, which swaps the visible toolbar buttons and sets isDrawMode. In draw
 * mode, onTouch turns touch events into paths on SketchPathViewer and tells the presenter when the
 * first stroke ends. Save, cancel, undo and reset go to the presenter, and drawSketchOn renders
 * the paths onto a bitmap the presenter supplies.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.presenter.BaseView;
import app.presenter.DashboardView;
import app.presenter.PhotoEditPresenter;
import app.ui.presenter.view.ImageView2;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.ButtonVisibility;
import com.dorrolin.ajourdemo.ui.widget.ColorList;
import com.dorrolin.ajourdemo.ui.widget.MultiDirectionSlidingDrawer;
import com.dorrolin.ajourdemo.ui.widget.SketchPathViewer;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class PhotoViewerActivity extends AjourActivity implements ImageView2, View.OnClickListener, ColorList.ColorChangeListener, View.OnTouchListener
{
    LinearLayout _rootView;

    ColorList _colorList;

    MultiDirectionSlidingDrawer _colorSlider;

    SketchPathViewer _sketchPathViewer;

	ToolbarButton _backButton;

	ToolbarButton _drawButton;

	ToolbarButton _deleteButton;

	ToolbarButton _saveButton;

	ToolbarButton _cancelButton;

	ToolbarButton _colorButton;

	ToolbarButton _undoButton;

	ToolbarButton _resetButton;

	private DashboardView presenter;

	/**
	 * isStrokeActive records whether the previous touch event fell inside the image, so a move can
	 * extend the current path; only bindImageSource sets isDrawMode.
	 */
	private boolean isStrokeActive;
	private boolean isDrawMode;

	private void clearSketch()
	{
		// presenter.resetDrawing runs before the paths are cleared and undo is reset.
		presenter.resetDrawing();
		_sketchPathViewer.clearPaths();
		// With all paths gone, undo stays disabled until onTouch finishes a new first stroke.
		_undoButton.setEnabled(false);
		_undoButton.setChecked(false);
	}

	@Override
	public void bindButtons(ButtonVisibility buttons)
	{
		// Each button follows a different flag: delete follows isVisible, draw follows isEnabled
		// and reset follows isEditable.
		_deleteButton.setEnabled(buttons.isVisible());

		_drawButton.setEnabled(buttons.isEnabled());

		_resetButton.setEnabled(buttons.isEditable());
	}

	@Override
	public void showImagePath(String uri)
	{
		ImageSource source = ImageSource.uri(uri);

		// Once the viewer is ready, its current ImageViewState (scale and center) is reused, so
		// replacing the image keeps the user's zoom; before that, the image loads with the default
		// state.
		if(_sketchPathViewer.isReady()) {
			ImageViewState state = _sketchPathViewer.getState();
			_sketchPathViewer.setImage(source, state);
		}
		else {
			_sketchPathViewer.setImage(source);
		}
	}

	@Override
	public void removeLastPath()
	{
		_sketchPathViewer.removeLastPath();
	}

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _rootView;
    }

	/////////////////////////////////////////////////////////////////////////
	// CALLBACK METHODS
	// ////////////////////////////////////////////////////////////////////////

	public void savePhoto()
	{
	    presenter.saveDrawing();
	}

	/////////////////////////////////////////////////////////////////////////
	// OVERRIDES
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public void onBackPressed()
	{
		presenter.onBack();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.photoviewer_button_back:
				presenter.onBack();
				break;

			case R.id.photoviewer_button_cancel:
				presenter.cancelDrawing();
				break;

			case R.id.photoviewer_button_color:
				// The color button's checked state mirrors whether the slider is open.
				if (_colorSlider.isOpened())
				{
					_colorButton.setChecked(false);
					_colorSlider.animateClose();
				}
				else
				{
					_colorButton.setChecked(true);
					_colorSlider.animateOpen();
				}
				break;

			case R.id.photoviewer_button_delete:
				presenter.askDeletePhoto();
				break;

			case R.id.photoviewer_button_draw:
                presenter.startDrawing();
				break;

			case R.id.photoviewer_button_reset:
				clearSketch();
                break;

			case R.id.photoviewer_button_save:
				savePhoto();
				break;

			case R.id.photoviewer_button_undo:
				presenter.undoStroke();
				// The path count is read after presenter.undoStroke returns. Undo is disabled
				// once no paths remain.
				if (_sketchPathViewer.getPathCount() == 0)
				{
					_undoButton.setEnabled(false);
				}
				break;
		}
	}

	@Override
	public void onColorChange(int color)
	{
		// Sets the viewer's stroke color, then closes the slider and unchecks the button to keep
		// both in step.
		_sketchPathViewer.setStrokeColor(color);
		_colorButton.setChecked(false);
		_colorSlider.animateClose();
	}

	/**
	 * Event method called when activity first is loaded
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photoviewer);

		ButterKnife.bind(this);

		Intent intent = this.getIntent();

        UUID photoId = (UUID) intent.getSerializableExtra("FileId");
        // Missing extras default to tag 0 and not editable; a missing FileId gives a null UUID.
        int photoTitleId = intent.getIntExtra("Tag", 0);
		boolean editable = intent.getBooleanExtra("Editable", false);

		isStrokeActive = false;
		presenter = new PhotoEditPresenter(this, savedInstanceState, photoId, photoTitleId, editable);

		_sketchPathViewer.setOnTouchListener(this);

		_backButton.setOnClickListener(this);
		_deleteButton.setOnClickListener(this);
		_drawButton.setOnClickListener(this);
		_saveButton.setOnClickListener(this);
		_cancelButton.setOnClickListener(this);
		_colorButton.setOnClickListener(this);
		_undoButton.setOnClickListener(this);
        _resetButton.setOnClickListener(this);
        // Undo starts disabled because no path exists yet.
        _undoButton.setEnabled(false);

		ArrayList<Integer> colors = new ArrayList<>(
				Arrays.asList(Color.RED,
                        Color.BLUE,
                        Color.GREEN,
                        Color.YELLOW,
                        Color.DKGRAY));

		_colorList.setColorChangeListener(this);
		_colorList.setColors(colors);
		// Index 0 preselects the first color in the list, red.
		_colorList.presetColorIndex(0);

		// showPhoto is called last, after every listener is set, so the presenter's calls back
		// into this view find it fully set up.
		presenter.showPhoto();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The viewer is recycled once the activity has been destroyed.
		_sketchPathViewer.recycle();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Outside draw mode, the touch is reported as a click and handed to the activity's own
		// onTouchEvent, whose result is returned.
		if (!isDrawMode)
		{
			v.performClick();

			return super.onTouchEvent(event);
		}

		PointF point = new PointF(event.getX(), event.getY());

		// Each event is checked against the image bounds, and that result decides whether points
		// are added.
		boolean boundsCheck = _sketchPathViewer.isViewPointInBounds(point);

		switch (event.getAction())
		{
			// A press outside the image starts no path.
			case MotionEvent.ACTION_DOWN:
				if (boundsCheck)
				{
					_sketchPathViewer.beginPath(point);
				}

				break;
			// Example: a press inside starts a path, a move inside extends it, a move outside ends
			// it, and a move back inside starts a second path instead of joining the first.
			case MotionEvent.ACTION_MOVE:
				if (boundsCheck)
				{
					if(isStrokeActive)
					{
						_sketchPathViewer.addToCurrentPath(point);
					}
					else
					{
						_sketchPathViewer.beginPath(point);
					}
				}
				else
				{
					if(isStrokeActive)
					{
						_sketchPathViewer.endCurrentPath();
					}
				}

				break;

			case MotionEvent.ACTION_UP:
			{
                // The last point is added only while the stroke is still inside the image; the
                // path is ended either way.
                if (boundsCheck && isStrokeActive)
                {
                    _sketchPathViewer.addToCurrentPath(point);
                }

                _sketchPathViewer.endCurrentPath();

                // Fires only when exactly one path exists. Example: after the first stroke the
                // count is 1, so undo is enabled and onFirstStroke is called. After the second
                // stroke the count is 2 and nothing is called.
                if (_sketchPathViewer.getPathCount() == 1)
                {
                    _undoButton.setEnabled(true);
                    presenter.onFirstStroke();
                }

                isStrokeActive = false;
                break;
			}
		}

		// After every event the flag equals this event's bounds check, and the next MOVE or UP
		// reads it.
		isStrokeActive = boundsCheck;

		// Returning true consumes the event, so in draw mode the viewer's own touch handling does
		// not receive it.
		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	// HELPER METHODS
	// ////////////////////////////////////////////////////////////////////////

    @Override
    public void bindImageSource(PhotoEditPresenter.PhotoViewMode mode)
    {
        // Any mode other than Draw counts as viewing.
        isDrawMode = mode == PhotoEditPresenter.PhotoViewMode.Draw;

        _backButton.setVisibility(isDrawMode ? View.GONE : View.VISIBLE);
        _deleteButton.setVisibility(isDrawMode ? View.GONE : View.VISIBLE);
        _drawButton.setVisibility(isDrawMode ? View.GONE : View.VISIBLE);
        _saveButton.setVisibility(isDrawMode ? View.VISIBLE : View.GONE);
        _cancelButton.setVisibility(isDrawMode ? View.VISIBLE : View.GONE);
        _colorButton.setVisibility(isDrawMode ? View.VISIBLE : View.GONE);
        _undoButton.setVisibility(isDrawMode ? View.VISIBLE : View.GONE);
        _resetButton.setVisibility(isDrawMode ? View.VISIBLE : View.GONE);

        // Switching mode in either direction discards the drawn paths and resets undo.
        _sketchPathViewer.clearPaths();
        _undoButton.setEnabled(false);
        _undoButton.setChecked(false);

        // The color slider is closed only when leaving draw mode while it is open.
        if(!isDrawMode && _colorSlider.isOpened())
        {
            _colorButton.setChecked(false);
            _colorSlider.animateClose();
        }

    }

    @Override
    public void drawSketchOn(Bitmap baseImage)
    {
        // The paths are drawn onto the bitmap passed in by the presenter.
        _sketchPathViewer.drawLayerOnBitmap(baseImage);
    }
}
