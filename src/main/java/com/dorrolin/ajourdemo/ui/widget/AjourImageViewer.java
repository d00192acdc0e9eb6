package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/** 
 * Image viewer based on SubsamplingScaleImageView with a default configuration
 * and helpers to check whether points lie within the (oriented) image bounds.
 */

public class AjourImageViewer extends SubsamplingScaleImageView {
	public AjourImageViewer(Context context, AttributeSet set) {
		super(context, set);
		applyDefaultConfiguration();
	}

	/**
	 * Default configuration of the image
	 */
	private void applyDefaultConfiguration() {
		// Zoom stops at a scale of 10, which is ten screen pixels per source pixel.
		setMaxScale(10);
		// With EXIF orientation, getAppliedOrientation can report 90 or 270, which getSizeOriented
		// accounts for.
		setOrientation(ORIENTATION_USE_EXIF);
		setExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private PointF flipSize(PointF size) {
		// Swaps the axes, e.g. (4000, 3000) becomes (3000, 4000).
		return new PointF(size.y, size.x);
	}

	/**
	 * Returns the image size in source pixels, with width and height swapped when rotated by 90 or 270 degrees.
	 *
	 * @return size Returns size of oriented image in pixel coordinates
	 */
	public PointF getSizeOriented() {
		PointF size = new PointF(getSWidth(), getSHeight());
		int orientation = getAppliedOrientation();
		// A 4000x3000 image rotated by 90 degrees reports 3000x4000, so bounds checks match what
		// is displayed.
		if (orientation == ORIENTATION_90 || orientation == ORIENTATION_270) {
			size = flipSize(size);
		}
		return size;
	}

	/**
	 * Returns if source point is within image bounds
	 *
	 * @param sCoord point in source coordinates
	 * @return isSourcePointInBounds If a coordinate is within image bounds
	 */
	public boolean isSourcePointInBounds(PointF sCoord) {
		PointF sSize = getSizeOriented();
		// Both ends are inclusive, so a point exactly on the right or bottom edge counts as
		// inside.
		boolean x = sCoord.x >= 0 && sCoord.x <= sSize.x;
		boolean y = sCoord.y >= 0 && sCoord.y <= sSize.y;
		return x && y;
	}

	/**
	 * Returns if view point is within image bounds
	 *
	 * @param vCoord point in view coordinates
	 * @return isViewPointInBounds if a screen (view) coordinate is within image bounds
	 */
	public boolean isViewPointInBounds(PointF vCoord) {
		return isSourcePointInBounds(viewToSourceCoord(vCoord));
	}

	public AjourImageViewer(Context context) {
		super(context);
		applyDefaultConfiguration();
	}
}
