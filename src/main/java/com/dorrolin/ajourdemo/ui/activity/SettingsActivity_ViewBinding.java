/*
 * Connects a SettingsActivity to fifteen views of its layout by id and later releases them. The
 * constructor looks up each view in the source view with a type check and writes it into the
 * activity's package-private fields. unbind nulls the same fields and can run only once.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the bindings as cleared.
   */
  private SettingsActivity target;

  /**
   * A missing id or a wrong view class throws IllegalStateException naming the field, so the
   * settings layout must contain all fifteen ids with matching types.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target._settingsRoot = Utils.findRequiredViewAsType(source, R.id.settings_root, "field '_settingsRoot'", ViewGroup.class);
    // The three toolbar ids and the four label ids at the end are the same ids
    // SettingsActivity.onClick switches on, and settings_photo_scale is the id onCheckedChanged
    // tests. Renaming any of them means changing both places.
    target._buttonBack = Utils.findRequiredViewAsType(source, R.id.settings_button_back, "field '_buttonBack'", ToolbarButton.class);
    target._buttonOk = Utils.findRequiredViewAsType(source, R.id.settings_button_ok, "field '_buttonOk'", ToolbarButton.class);
    target._buttonCancel = Utils.findRequiredViewAsType(source, R.id.settings_button_cancel, "field '_buttonCancel'", ToolbarButton.class);
    target._settingsList = Utils.findRequiredViewAsType(source, R.id.settings_list, "field '_settingsList'", ListView.class);
    target._viewFlipperMain = Utils.findRequiredViewAsType(source, R.id.settings_viewflipper_main, "field '_viewFlipperMain'", ViewFlipper.class);
    target._viewFlipperToolbar = Utils.findRequiredViewAsType(source, R.id.settings_viewflipper_toolbar, "field '_viewFlipperToolbar'", ViewFlipper.class);
    target._projectLevelsList = Utils.findRequiredViewAsType(source, R.id.settings_projectlevels_list, "field '_projectLevelsList'", ExpandableListView.class);
    target._labelFunction = Utils.findRequiredViewAsType(source, R.id.settings_function, "field '_labelFunction'", TextView.class);
    target._labelProject = Utils.findRequiredViewAsType(source, R.id.settings_project, "field '_labelProject'", TextView.class);
    target._scalePhotos = Utils.findRequiredViewAsType(source, R.id.settings_photo_scale, "field '_scalePhotos'", CheckBox.class);
    target._supportDialLabel = Utils.findRequiredViewAsType(source, R.id.settings_support_dial, "field '_supportDialLabel'", TextView.class);
    target._rescueLabel = Utils.findRequiredViewAsType(source, R.id.settings_support_remotecontrol, "field '_rescueLabel'", TextView.class);
    target._exportLabel = Utils.findRequiredViewAsType(source, R.id.settings_advanced_export, "field '_exportLabel'", TextView.class);
    target._importLabel = Utils.findRequiredViewAsType(source, R.id.settings_advanced_import, "field '_importLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A repeated unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's list; a field added there must be nulled here too.
    target._settingsRoot = null;
    target._buttonBack = null;
    target._buttonOk = null;
    target._buttonCancel = null;
    target._settingsList = null;
    target._viewFlipperMain = null;
    target._viewFlipperToolbar = null;
    target._projectLevelsList = null;
    target._labelFunction = null;
    target._labelProject = null;
    target._scalePhotos = null;
    target._supportDialLabel = null;
    target._rescueLabel = null;
    target._exportLabel = null;
    target._importLabel = null;
  }
}
