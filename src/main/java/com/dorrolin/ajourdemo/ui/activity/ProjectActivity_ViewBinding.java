/*
 * Binds ProjectActivity's root view, toolbar buttons, project label and content list to its
 * fields, and clears them again on unbind, as ButterKnife's Unbinder. The constructor runs during
 * ButterKnife.bind in ProjectActivity.onCreate, after setContentView. Each lookup throws if its id
 * is missing from the layout or the view has another class.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class ProjectActivity_ViewBinding implements Unbinder {
  private ProjectActivity activity;

  public ProjectActivity_ViewBinding(ProjectActivity activity, View view) {
    this.activity = activity;
    activity._root = Utils.findRequiredViewAsType(view, R.id.project_root, "field '_root'", ViewGroup.class);
    activity.btnBack = Utils.findRequiredViewAsType(view, R.id.project_button_back, "field 'btnBack'", ToolbarButton.class);
    activity.btnRegistrationType = Utils.findRequiredViewAsType(view, R.id.project_button_registrationtype, "field 'btnRegistrationType'", ToolbarButton.class);
    activity.btnFilter = Utils.findRequiredViewAsType(view, R.id.project_button_filter, "field 'btnFilter'", ToolbarButton.class);
    activity.btnSync = Utils.findRequiredViewAsType(view, R.id.project_button_sync, "field 'btnSync'", ToolbarButton.class);
    activity.btnArchive = Utils.findRequiredViewAsType(view, R.id.project_button_archive, "field 'btnArchive'", ToolbarButton.class);
    activity.btnGoto = Utils.findRequiredViewAsType(view, R.id.project_button_goto, "field 'btnGoto'", ToolbarButton.class);
    activity.btnPhotoDrawing = Utils.findRequiredViewAsType(view, R.id.project_button_photodrawing, "field 'btnPhotoDrawing'", ToolbarButton.class);
    activity.project = Utils.findRequiredViewAsType(view, R.id.project_label_project, "field 'project'", TextView.class);
    // This list is the one ProjectActivity fills with its merged adapter and listens to for item
    // clicks.
    activity.contentList = Utils.findRequiredViewAsType(view, R.id.project_list_drawing, "field 'contentList'", ListView.class);
  }

  @Override
  public void unbind() {
    ProjectActivity activity = this.activity;
    // Unbinding twice throws, because the first call clears the activity reference before the
    // fields are nulled.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Afterwards the activity's view fields are null, so its listeners and bindProfile would fail
    // if they ran.
    activity._root = null;
    activity.btnBack = null;
    activity.btnRegistrationType = null;
    activity.btnFilter = null;
    activity.btnSync = null;
    activity.btnArchive = null;
    activity.btnGoto = null;
    activity.btnPhotoDrawing = null;
    activity.project = null;
    activity.contentList = null;
  }
}
