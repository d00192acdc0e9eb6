/*
 * Contract for a renderer that draws onto a canvas and keeps a view window over a background, with
 * its size, position and scale factor. The get methods fill a caller's Point rather than returning
 * one.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.graphics.Canvas;
import android.graphics.Point;

public interface SurfaceRenderer {
  void start();

  void stop();

  void draw(Canvas canvas);

  Point getBackgroundSize();

  float getScaleFactor();

  void setView(int width, int height);

  void changeScaleFactor(float factor);

  void moveViewPosition(int moveX, int moveY, int totalX, int totalY);

  void setViewPosition(int newX, int newY);

  void getViewPosition(Point tempPoint);

  void getViewSize(Point tempPoint);

  void setScaleFactor(float scaleFactor);
}
