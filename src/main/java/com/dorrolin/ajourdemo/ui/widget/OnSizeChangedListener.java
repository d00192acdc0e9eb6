/*
 * Receives a view's new and previous width and height after a resize.
 */
package com.dorrolin.ajourdemo.ui.widget;

public interface OnSizeChangedListener {
	void sizeChanged(int w, int h, int oldW, int oldH);
}
