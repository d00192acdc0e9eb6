/*
 * Receives a DrawingButton when it is selected, or selected again.
 */
package com.dorrolin.ajourdemo.ui.widget;

public interface OnDrawingSelectedListener {
    void onDrawingReselected(DrawingButton button);
    void onDrawingSelected(DrawingButton button);
}
