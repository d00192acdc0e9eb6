/*
 * One-shot global layout listener that sizes the properties background to the measured width and
 * height of the properties area, then unregisters itself.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class PropertiesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ConstructionMainActivity activity;

    PropertiesLayoutListener(ConstructionMainActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onGlobalLayout()
    {
        activity._propertiesBackground.setLayoutParams(new FrameLayout.LayoutParams(activity._areaProperties.getWidth(), activity._areaProperties.getHeight()));
        // Removing the listener here stops later layout passes from setting the background params
        // again.
        activity._areaProperties.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
