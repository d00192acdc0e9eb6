/*
 * Records freehand strokes as Paths, each with its own color, and draws them over the image its
 * superclass shows, either on screen in onDraw or baked into a bitmap. A stroke is driven by
 * beginPath, then addToCurrentPath for each point, then endCurrentPath, which moves it into the
 * finished list with the stroke color in effect at that moment. Every edit to the stroke lists
 * takes _dataLock and calls invalidate so the view redraws.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import app.data.prefs.Logger;

import org.apache.commons.lang3.reflect.FieldUtils;

import java.util.ArrayList;

public class SketchPathViewer extends AjourImageViewer {

    /**
     * _paths and _colors are parallel lists. Entry i of each is added and removed together, so
     * both always have the same length.
     */
    private ArrayList<Path> _paths = new ArrayList<>();
    private ArrayList<Integer> _colors = new ArrayList<>();
    private Path _currentPath;
    private Paint _paint;
    private Object _dataLock;
    private Integer _strokeColor = Color.BLACK;
    /**
     * Base stroke width, multiplied by getScale() at draw time. With a scale of 2, strokes are
     * drawn 24 canvas pixels wide.
     */
    public static int PATH_LINE_WIDTH = 12;

    private void init(){
        _paint = new Paint();
        _paint.setColor(_strokeColor);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeCap(Paint.Cap.ROUND);
        _paint.setStrokeJoin(Paint.Join.ROUND);
        _paint.setAntiAlias(true);
        _dataLock = new Object();
    }

    public SketchPathViewer(Context context) {
        super(context);
        init();
    }

    public SketchPathViewer(Context context, AttributeSet attr){
        super(context, attr);
        init();
    }

    public void clearPaths(){
        synchronized (_dataLock){
            _paths.clear();
            _colors.clear();
            _currentPath = null;
            invalidate();
        }
    }

    /**
     * Starting a new path replaces any unfinished one without saving it.
     */
    public void beginPath(PointF start)
    {
        synchronized (_dataLock) {
            _currentPath = new Path();
            _currentPath.moveTo(start.x, start.y);
        }
    }

    public void removeLastPath(){
        synchronized (_dataLock) {
            if (_paths.size() > 0) {
                _paths.remove(_paths.size() - 1);
                _colors.remove(_colors.size() - 1);
            }
            invalidate();
        }
    }
    /**
     * With no stroke in progress this adds nothing but still triggers a redraw.
     */
    public void endCurrentPath(){
        synchronized (_dataLock) {
            if (_currentPath != null) {
                _paths.add(_currentPath);
                _colors.add(_strokeColor);
                _currentPath = null;
            }
            invalidate();
        }
    }

    public int getPathCount(){
        synchronized (_dataLock) {
            return _paths.size();
        }
    }

    public void addToCurrentPath(PointF p){
        synchronized (_dataLock) {
            if(_currentPath != null)
                _currentPath.lineTo(p.x, p.y);
            invalidate();
        }
    }

    /**
     * Affects the stroke in progress and strokes ended later. Finished strokes keep the color
     * recorded for them in _colors.
     */
    public void setStrokeColor(Integer color){
        _strokeColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderDrawingOnCanvas(canvas);
    }

    /**
     * Draws the strokes onto the bitmap through the inverse of the view's transformation matrix.
     * If the matrix can't be read, it logs and leaves the bitmap untouched.
     */
    public void drawLayerOnBitmap(Bitmap bitmap){
        Matrix m;
        try{
            // The view's transformation matrix is read from its private "matrix" field
            m = (Matrix) FieldUtils.readField(this, "matrix", true);
        }catch(Exception ex){
            Logger.logInfo("Couldn't access transformation matrix");
            return;
        }
        Canvas c = new Canvas(bitmap);
        Matrix invM = new Matrix();
        // If m cannot be inverted, invM stays the identity matrix it was created as.
        m.invert(invM);

        c.setMatrix(invM);

        renderDrawingOnCanvas(c);
    }

    public void renderDrawingOnCanvas(Canvas canvas){
        // Width is recomputed on every render so it follows the current scale.
        _paint.setStrokeWidth(PATH_LINE_WIDTH * getScale());

        for(int i = 0; i < _paths.size(); i++){
            Integer color = _colors.get(i);
            _paint.setColor(color);
            canvas.drawPath(_paths.get(i), _paint);
        }

        // The stroke in progress is drawn last, on top, in the current stroke color.
        if(_currentPath != null) {
            _paint.setColor(_strokeColor);
            canvas.drawPath(_currentPath, _paint);
        }
    }
}
