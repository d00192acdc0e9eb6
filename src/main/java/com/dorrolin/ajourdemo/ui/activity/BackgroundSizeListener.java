/*
 * Sizes the registration activity's drawing background to the category group's measured width and
 * height on the first global layout pass.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class BackgroundSizeListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final RegistrationActivity activity;

    BackgroundSizeListener(RegistrationActivity rActivity)
    {
        this.activity = rActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.drawingBackground.setLayoutParams(new FrameLayout.LayoutParams(this.activity.categoryGroup.getWidth(), this.activity.categoryGroup.getHeight()));
        // Removing itself stops later layout passes from resizing the background again.
        this.activity.categoryGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
