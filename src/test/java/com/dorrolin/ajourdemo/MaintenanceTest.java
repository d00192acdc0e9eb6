package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.TaskGroupActivity;
import com.dorrolin.ajourdemo.ui.activity.TaskGroupDetailActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.ReportFilter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends AppTest
{
    private static final String PUMP_TASK = "6f1c1a52-0000-4000-8000-000000000111";

    private ActivityController<TaskGroupActivity> taskGroups;

    /** Logs in as anna, opens Maintenance from the main menu and runs its maintenance sync. */
    private TaskGroupActivity openTaskGroups()
    {
        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_facility);
        taskGroups = Robolectric.buildActivity(TaskGroupActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        sync();
        return taskGroups.get();
    }

    /** The task group screen's sync button; the screen is left for the sync screen and comes back. */
    private void sync()
    {
        click(taskGroups.get(), R.id.taskgroup_toolbar_sync);
        taskGroups.pause();
        runSync(taskGroups.get());
        taskGroups.resume();
    }

    /** The task groups listed under the given period (0 today, 1 later). */
    private static int listed(TaskGroupActivity activity, int period)
    {
        ExpandableListView list = activity.findViewById(R.id.taskgroup_list);
        return list.getExpandableListAdapter().getChildrenCount(period);
    }

    /** Taps the first task group listed for today and opens its detail screen. */
    private TaskGroupDetailActivity openFirstTaskGroup()
    {
        ExpandableListView list = taskGroups.get().findViewById(R.id.taskgroup_list);
        ReportFilter row = (ReportFilter) list.getExpandableListAdapter().getChild(0, 0);
        assertEquals("Pump service", row.getTitle());
        list.performItemClick(null, 1, 0);
        return Robolectric.buildActivity(TaskGroupDetailActivity.class,
                shadowOf(taskGroups.get()).getNextStartedActivityForResult().intent).setup().get();
    }

    private static void tapToolbar(android.app.Activity activity, int id)
    {
        activity.findViewById(id).findViewById(R.id.toolbarButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void activatesATaskGroupAndSendsTheTaskNoteOnSync()
    {
        openTaskGroups();
        assertEquals(1, listed(taskGroups.get(), 0));
        TaskGroupDetailActivity detail = openFirstTaskGroup();

        tapToolbar(detail, R.id.taskgroupdetail_toolbar_active);
        ListView tasks = detail.findViewById(R.id.subTaskList);
        View row = tasks.getAdapter().getView(0, null, tasks);
        row.findViewById(R.id.commentFlag).performClick();
        ((EditText) row.findViewById(R.id.maintenance_text)).setText("Bearing replaced");
        row.findViewById(R.id.maintenance_save_comment).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        detail.onBackPressed();
        returnResult(detail, taskGroups.get());
        sync();

        JsonObject sent = null;
        for (JsonObject task : server.rows("MaintenanceTask")) {
            if (task.get("Id").getAsString().equals(PUMP_TASK)) {
                sent = task;
            }
        }
        assertNotNull(sent);
        assertEquals("Bearing replaced", sent.get("ExecutionComment").getAsString());
        assertEquals("Activated", sent.get("taskStatus").getAsString());
    }
}
