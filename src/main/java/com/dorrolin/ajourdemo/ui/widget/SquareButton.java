/*
 * Button that is always square, sized to the smaller of the two dimensions it would naturally
 * measure to.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SquareButton extends androidx.appcompat.widget.AppCompatButton {
    public SquareButton(Context context) {
        super(context);
    }

    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures once normally, then again with both sides fixed to the smaller one. A natural
        // 120 by 80 result becomes 80 by 80.
        int newDimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
        super.onMeasure(MeasureSpec.makeMeasureSpec(newDimension, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newDimension, MeasureSpec.EXACTLY));
    }
}
