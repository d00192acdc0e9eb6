/*
 * Binds the photo viewer activity's layout views to its fields and releases them again, as
 * ButterKnife's Unbinder. The constructor looks up each view by resource id under the given root
 * view and assigns it to the matching activity field. unbind clears the same fields. The
 * constructor needs the activity's layout to be set already, and unbind can succeed only once per
 * binding.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ColorList;
import com.dorrolin.ajourdemo.ui.widget.MultiDirectionSlidingDrawer;
import com.dorrolin.ajourdemo.ui.widget.SketchPathViewer;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class PhotoViewerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PhotoViewerActivity activity;

  public PhotoViewerActivity_ViewBinding(PhotoViewerActivity activity, View view) {
    this.activity = activity;
    // Each lookup throws if the id is absent under view or the view is not of the requested class,
    // and the quoted field name appears in that error message.
    activity._rootView = Utils.findRequiredViewAsType(view, R.id.photoviewer_root, "field '_rootView'", LinearLayout.class);
    activity._sketchPathViewer = Utils.findRequiredViewAsType(view, R.id.photoviewer_zoomView, "field '_sketchPathViewer'", SketchPathViewer.class);
    activity._backButton = Utils.findRequiredViewAsType(view, R.id.photoviewer_button_back, "field '_backButton'", ToolbarButton.class);
    activity._deleteButton = Utils.findRequiredViewAsType(view, R.id.photoviewer_button_delete, "field '_deleteButton'", ToolbarButton.class);
    activity._drawButton = Utils.findRequiredViewAsType(view, R.id.photoviewer_button_draw, "field '_drawButton'", ToolbarButton.class);
    activity._saveButton = Utils.findRequiredViewAsType(view, R.id.photoviewer_button_save, "field '_saveButton'", ToolbarButton.class);
    activity._cancelButton = Utils.findRequiredViewAsType(view, R.id.photoviewer_button_cancel, "field '_cancelButton'", ToolbarButton.class);
    activity._colorButton = Utils.findRequiredViewAsType(view, R.id.photoviewer_button_color, "field '_colorButton'", ToolbarButton.class);
    activity._undoButton = Utils.findRequiredViewAsType(view, R.id.photoviewer_button_undo, "field '_undoButton'", ToolbarButton.class);
    activity._resetButton = Utils.findRequiredViewAsType(view, R.id.photoviewer_button_reset, "field '_resetButton'", ToolbarButton.class);
    activity._colorSlider = Utils.findRequiredViewAsType(view, R.id.colorMenuSlider, "field '_colorSlider'", MultiDirectionSlidingDrawer.class);
    activity._colorList = Utils.findRequiredViewAsType(view, R.id.colorMenuContent, "field '_colorList'", ColorList.class);
  }

  @Override
  public void unbind() {
    PhotoViewerActivity activity = this.activity;
    // A second call finds the reference already cleared and throws instead of nulling the fields
    // twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling every bound field lets the activity drop its references to the view tree once
    // unbound.
    activity._rootView = null;
    activity._sketchPathViewer = null;
    activity._backButton = null;
    activity._deleteButton = null;
    activity._drawButton = null;
    activity._saveButton = null;
    activity._cancelButton = null;
    activity._colorButton = null;
    activity._undoButton = null;
    activity._resetButton = null;
    activity._colorSlider = null;
    activity._colorList = null;
  }
}
