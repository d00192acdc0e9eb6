/*
 * Binds the viewer activity's root FrameLayout and AjourImageViewer by id, throwing if either is
 * missing or of another type. unbind nulls both and works only once.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.AjourImageViewer;

public class SimpleViewerActivity_ViewBinding implements Unbinder {
  private SimpleViewerActivity target;

  public SimpleViewerActivity_ViewBinding(SimpleViewerActivity target, View source) {
    this.target = target;

    target._rootView = Utils.findRequiredViewAsType(source, R.id.simpleimageviewer_root, "field '_rootView'", FrameLayout.class);
    target._imageView = Utils.findRequiredViewAsType(source, R.id.simpleimageviewer_zoomview, "field '_imageView'", AjourImageViewer.class);
  }

  @Override
  public void unbind() {
    SimpleViewerActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rootView = null;
    target._imageView = null;
  }
}
