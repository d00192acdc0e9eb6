/*
 * Binds ProjectContactsActivity's root layout, company list and back button to its fields and
 * clears them on unbind, as ButterKnife's Unbinder. Each lookup throws if the id is missing or the
 * view has another class. A second unbind throws because the activity reference is already null.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class ProjectContactsActivity_ViewBinding implements Unbinder {
  private ProjectContactsActivity activity;

  public ProjectContactsActivity_ViewBinding(ProjectContactsActivity activity, View view) {
    this.activity = activity;
    activity._contactsRoot = Utils.findRequiredViewAsType(view, R.id.contacts_root, "field '_contactsRoot'", LinearLayout.class);
    // Must be assigned before ProjectContactsActivity.onCreate sets the adapter, which is why
    // ButterKnife.bind comes first there.
    activity._companyList = Utils.findRequiredViewAsType(view, R.id.project_contacts_list, "field '_companyList'", ExpandableListView.class);
    activity._btnBack = Utils.findRequiredViewAsType(view, R.id.project_contacts_button_back, "field '_btnBack'", ToolbarButton.class);
  }

  @Override
  public void unbind() {
    ProjectContactsActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity._contactsRoot = null;
    activity._companyList = null;
    activity._btnBack = null;
  }
}
