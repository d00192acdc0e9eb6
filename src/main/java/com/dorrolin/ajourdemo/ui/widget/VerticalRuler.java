/*
 * Ruler whose entire content comes from inflating the widget_verticalruler layout into itself. Its
 * single constructor takes an AttributeSet, which is the form layout inflation calls.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorrolin.ajourdemo.R;

public class VerticalRuler extends RelativeLayout {

    public VerticalRuler(Context context, AttributeSet attr){
        super(context, attr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_verticalruler, this);
    }
}
