/*
 * ButterKnife binding for TaskGroupActivity. It looks up each required view by id in the source
 * view and stores it in the activity's package-private fields, casting all but the root to their
 * declared types. A missing view, or one of the wrong type, raises an error that names the field
 * from the description string.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class TaskGroupActivity_ViewBinding implements Unbinder
{
    private TaskGroupActivity target;

    public TaskGroupActivity_ViewBinding(TaskGroupActivity target, View source)
    {
        this.target = target;

        // The root is kept as a plain View, because the activity only returns it from getRootView.
        target._taskGroupListRoot = Utils.findRequiredView(source, R.id.taskGroupListRoot, "field '_taskGroupListRoot'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.taskgroup_list, "field 'listView'", ExpandableListView.class);
        target.buttonBack = Utils.findRequiredViewAsType(source, R.id.taskgroup_toolbar_back, "field 'buttonBack'", ToolbarButton.class);
        target.buttonFilter = Utils.findRequiredViewAsType(source, R.id.taskgroup_toolbar_filter, "field 'buttonFilter'", ToolbarButton.class);
        target.buttonSync = Utils.findRequiredViewAsType(source, R.id.taskgroup_toolbar_sync, "field 'buttonSync'", ToolbarButton.class);
        target.buttonSort = Utils.findRequiredViewAsType(source, R.id.taskgroup_toolbar_sort, "field 'buttonSort'", ToolbarButton.class);
        // The name and company fields come from the shared header ids, so the taskgroup layout
        // must contain that header.
        target.name = Utils.findRequiredViewAsType(source, R.id.ajourHeader_name, "field 'name'", TextView.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.ajourHeader_companyName, "field 'companyName'", TextView.class);
    }

    @Override
    public void unbind() {}
}
