/*
 * Binds the drawing screen's views to the activity. The constructor looks up each required view by
 * id in the source view and stores it, cast to its type, in the matching field of the activity,
 * and unbind releases them again. findRequiredViewAsType throws an exception naming the field if
 * an id is missing from the layout or has another type, so the layout must contain all twelve
 * views.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.MultiDirectionSlidingDrawer;
import com.dorrolin.ajourdemo.ui.widget.PointViewer;
import com.dorrolin.ajourdemo.ui.widget.RegistrationInfo;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class DrawingActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private DrawingActivity target;

  public DrawingActivity_ViewBinding(DrawingActivity target, View source) {
    this.target = target;

    target._rootView = Utils.findRequiredViewAsType(source, R.id.drawingviewer_root, "field '_rootView'", LinearLayout.class);
    target._pointView = Utils.findRequiredViewAsType(source, R.id.drawingviewer_pointView, "field '_pointView'", PointViewer.class);
    target._registrationSlider = Utils.findRequiredViewAsType(source, R.id.registrationinfo_slider, "field '_registrationSlider'", MultiDirectionSlidingDrawer.class);
    target._buttonOk = Utils.findRequiredViewAsType(source, R.id.drawingviewer_button_ok, "field '_buttonOk'", ToolbarButton.class);
    target._buttonCancel = Utils.findRequiredViewAsType(source, R.id.drawingviewer_button_cancel, "field '_buttonCancel'", ToolbarButton.class);
    target._buttonMultipleMarks = Utils.findRequiredViewAsType(source, R.id.drawingviewer_button_multiplemarks, "field '_buttonMultipleMarks'", ToolbarButton.class);
    target._buttonBack = Utils.findRequiredViewAsType(source, R.id.drawingviewer_button_back, "field '_buttonBack'", ToolbarButton.class);
    target._buttonFilter = Utils.findRequiredViewAsType(source, R.id.drawingviewer_button_filter, "field '_buttonFilter'", ToolbarButton.class);
    target._buttonRegistrationType = Utils.findRequiredViewAsType(source, R.id.drawingviewer_button_registrationtype, "field '_buttonRegistrationType'", ToolbarButton.class);
    target._buttonArchive = Utils.findRequiredViewAsType(source, R.id.drawingviewer_button_archive, "field '_buttonArchive'", ToolbarButton.class);
    target._buttonSync = Utils.findRequiredViewAsType(source, R.id.drawingviewer_button_sync, "field '_buttonSync'", ToolbarButton.class);
    // The registration info widget is found under the shared sublayout id, not under a
    // drawingviewer id.
    target._registrationInfo = Utils.findRequiredViewAsType(source, R.id.shared_sublayout_registrationinfo_widget, "field '_registrationInfo'", RegistrationInfo.class);
  }

  @Override
  public void unbind() {
    DrawingActivity target = this.target;
    // A second unbind throws here, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder stops holding a reference to the activity.
    this.target = null;

    // After these assignments every bound view field of the activity is null, so any later use of
    // them fails.
    target._rootView = null;
    target._pointView = null;
    target._registrationSlider = null;
    target._buttonOk = null;
    target._buttonCancel = null;
    target._buttonMultipleMarks = null;
    target._buttonBack = null;
    target._buttonFilter = null;
    target._buttonRegistrationType = null;
    target._buttonArchive = null;
    target._buttonSync = null;
    target._registrationInfo = null;
  }
}
