/*
 * Receives the points of a sketched path as it begins, moves and ends.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.graphics.Point;

public interface SketchPathChangedListener
{
	boolean onPathBegin(Point point);
	void onPathChange(Point point);
	void onPathEnd(Point point);
}
