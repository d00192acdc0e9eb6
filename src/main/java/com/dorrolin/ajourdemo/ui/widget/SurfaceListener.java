/*
 * Callbacks for touch down and touch up at integer x and y coordinates.
 */
package com.dorrolin.ajourdemo.ui.widget;

public interface SurfaceListener {
    void onTouchUp(int xCoordinate, int yCoordinate);

    void onTouchDown(int xCoordinate, int yCoordinate);
}
