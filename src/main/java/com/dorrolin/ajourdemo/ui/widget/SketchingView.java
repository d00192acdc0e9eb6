/*
 * Image view that either hands touches to its superclass for normal handling or, once enabled,
 * turns them into sketch-path callbacks on a listener. Sketching stays off until
 * setDisabled(false) is called.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class SketchingView extends SubsamplingScaleImageView {

    private boolean _disabled = true;
    private SketchPathChangedListener _sketchPathChangedListener;
    /**
     * Set on each ACTION_DOWN when onPathBegin returns false. It then suppresses the move and up
     * callbacks for the rest of that gesture.
     */
    private boolean _touchManuallyAborted;

    public SketchingView(Context context) {
        super(context);
    }

    public SketchingView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(_disabled) {
            return super.onTouchEvent(event);
        }else{

            // While enabled, every event is consumed and returns true, even with no listener, so
            // the superclass never sees it. Points are truncated to int. Other actions, such as
            // ACTION_CANCEL or pointer actions, trigger no callback.
            if(_sketchPathChangedListener != null){
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        _touchManuallyAborted = !_sketchPathChangedListener.onPathBegin(new Point((int)event.getX(), (int)event.getY()));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!_touchManuallyAborted)
                            _sketchPathChangedListener.onPathChange(new Point((int)event.getX(), (int)event.getY()));
                        break;
                    case MotionEvent.ACTION_UP:
                        if(!_touchManuallyAborted)
                            _sketchPathChangedListener.onPathEnd(new Point((int)event.getX(),(int)event.getY()));
                        break;
                }
            }

            return true;
        }
    }

    public void setSketchPathChangedListener(SketchPathChangedListener listener){
        _sketchPathChangedListener = listener;
    }

    public void setDisabled(boolean val){
        _disabled = val;
    }
}
