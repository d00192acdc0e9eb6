/*
 * Fills the root, list, back button, sync button and two header text fields of a
 * BuildingPartDataActivity from the source view by resource id. It throws when a view is missing
 * or, for the typed lookups, has another type. It also loads the group indicator drawable into the
 * activity's icon field. unbind clears the view fields once, and a second call throws.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class BuildingPartDataActivity_ViewBinding implements Unbinder {
    private BuildingPartDataActivity target;

    public BuildingPartDataActivity_ViewBinding(BuildingPartDataActivity target, View source) {
        this.target = target;

        // The root is looked up untyped, because the field is a plain View.
        target._buildingPartDataRoot = Utils.findRequiredView(source, R.id.buildingPartDataRoot, "field '_buildingPartDataRoot'");
        target._listView = Utils.findRequiredViewAsType(source, R.id.buildingPartDataList, "field '_listView'", ExpandableListView.class);
        target._buttonBack = Utils.findRequiredViewAsType(source, R.id.buildingpartdata_toolbar_back, "field '_buttonBack'", ToolbarButton.class);
        target._buttonSync = Utils.findRequiredViewAsType(source, R.id.buildingpartdata_sync, "field '_buttonSync'", Button.class);
        target._companyName = Utils.findRequiredViewAsType(source, R.id.ajourHeader_companyName, "field '_companyName'", TextView.class);
        target._name = Utils.findRequiredViewAsType(source, R.id.ajourHeader_name, "field '_name'", TextView.class);

        // The drawable is loaded with the source view's context, and unbind does not clear it.
        target.icon = ContextCompat.getDrawable(source.getContext(), R.drawable.group_indicator);

    }

    @Override
    public void unbind() {
        BuildingPartDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._buildingPartDataRoot = null;
        target._listView = null;
        target._buttonBack = null;
        target._buttonSync = null;
        target._companyName = null;
        target._name = null;
    }
}
