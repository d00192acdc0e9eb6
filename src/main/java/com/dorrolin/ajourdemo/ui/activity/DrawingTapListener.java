/*
 * Turns single taps on the drawing activity's point view into presenter taps in image source
 * coordinates, and consumes double taps without acting on them.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DrawingTapListener extends GestureDetector.SimpleOnGestureListener
{
    final DrawingActivity activity;

    DrawingTapListener(DrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override public boolean onSingleTapUp(MotionEvent e)
    {
        // Converts screen coordinates to source coordinates. A null result, or a point outside the
        // source bounds, returns false, so the tap is not consumed and the presenter never sees
        // it.
        PointF sourcePoint = activity._pointView.viewToSourceCoord(e.getX(), e.getY());

        if (sourcePoint == null)
            return false;

        if (!activity._pointView.isSourcePointInBounds(sourcePoint))
            return false;

        activity.presenter.onTap(sourcePoint);
        return true;
    }

    @Override public boolean onDoubleTap(MotionEvent e)
    {
        // Double taps are consumed without further action.
        return true;
    }
}
