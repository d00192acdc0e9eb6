/*
 * ButterKnife binding for TaskGroupDetailActivity. The constructor looks up each required view by
 * id in the source view and assigns it to the activity's package-private field, casting all but
 * the root to the field's declared type. The description string names the field in the error
 * raised when a view is missing or has the wrong type. Binding must complete before onCreate wires
 * listeners and creates the presenter, because both use these fields.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class TaskGroupDetailActivity_ViewBinding implements Unbinder
{
    private TaskGroupDetailActivity target;

    public TaskGroupDetailActivity_ViewBinding(TaskGroupDetailActivity target, View source)
    {
        this.target = target;

        target.taskGroupDetailRoot = Utils.findRequiredView(source, R.id.taskGroupDetailRoot, "field 'taskGroupDetailRoot'");
        target.taskGroupHeaderStatus = Utils.findRequiredViewAsType(source, R.id.taskGroupHeaderStatus, "field 'taskGroupHeaderStatus'", ImageView.class);
        // The title field is bound to the taskGroupDescription id, and the picked area to the
        // pickedTaskGroup id, whose clicks open the building part in onCreate.
        target.taskGroupHeaderTitle = Utils.findRequiredViewAsType(source, R.id.taskGroupDescription, "field 'taskGroupHeaderTitle'", TextView.class);
        target.subTaskView = Utils.findRequiredViewAsType(source, R.id.subTaskList, "field 'subTaskView'", ListView.class);
        target.pickedTaskGroup = Utils.findRequiredViewAsType(source, R.id.pickedTaskGroup, "field 'pickedTaskGroup'", RelativeLayout.class);
        target.taskGroupLocation = Utils.findRequiredViewAsType(source, R.id.taskGroupLocation, "field 'taskGroupLocation'", TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.buttonBack = Utils.findRequiredViewAsType(source, R.id.taskgroupdetail_toolbar_back, "field 'buttonBack'", ToolbarButton.class);
        // These toggle ids are the ones onCheckedChanged switches on, so the ids here and there
        // must agree.
        target.buttonActivated = Utils.findRequiredViewAsType(source, R.id.taskgroupdetail_toolbar_active, "field 'buttonActivated'", ToolbarButton.class);
        target.buttonRejected = Utils.findRequiredViewAsType(source, R.id.taskgroupdetail_toolbar_rejected, "field 'buttonRejected'", ToolbarButton.class);
        // The header name and company come from the shared header ids and are filled once in
        // onCreate.
        target.name = Utils.findRequiredViewAsType(source, R.id.ajourHeader_name, "field 'name'", TextView.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.ajourHeader_companyName, "field 'companyName'", TextView.class);
    }

    @Override
    public void unbind() {}
}
