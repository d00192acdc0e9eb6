/*
 * Plain holder with public fields and no accessors; callers read and write the fields directly.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import android.graphics.Bitmap;

public class ThumbnailItem {
    public   Bitmap thumbnail;
    public   String caption;
    public   boolean selected;
    public   boolean enabled;
}
