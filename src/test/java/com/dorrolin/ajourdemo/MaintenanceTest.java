/*
 * Robolectric tests for the maintenance screens: the task group list, a group's detail, the
 * building part data, the task filter and the project contacts. openTaskGroups logs in, builds the
 * task group screen from the intent the main menu started for a result, and runs its sync so the
 * list holds the server's tasks. The taskGroups and details controllers are kept in fields so
 * helpers can pause, resume or recreate the same activity around a sync or the camera. Changes
 * made on the detail screen reach the server only on a later sync, and pumpTask reads the result
 * back.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;

import app.data.dao.FileTable;
import app.data.dao.MaintenanceTaskTable;

import com.dorrolin.ajourdemo.ui.activity.BuildingPartDataActivity;
import com.dorrolin.ajourdemo.ui.activity.FilterPreferenceActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectContactsActivity;
import com.dorrolin.ajourdemo.ui.activity.SimpleViewerActivity;
import com.dorrolin.ajourdemo.ui.activity.TaskGroupActivity;
import com.dorrolin.ajourdemo.ui.activity.TaskGroupDetailActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.ReportFilter;
import com.dorrolin.ajourdemo.ui.widget.AjourImageViewer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.util.UUID;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends AppTest
{
    /**
     * Kept as a string because server rows hold their ids as strings; it is parsed for the local
     * MaintenanceTask table. VALVE_TASK is the task on the detail list's second row.
     */
    private static final String PUMP_TASK = "6f1c1a52-0000-4000-8000-000000000111";
    private static final UUID VALVE_TASK = UUID.fromString("6f1c1a52-0000-4000-8000-000000000112");

    /**
     * Set by openTaskGroups and openFirstTaskGroup. sync, leave and takePhoto read them, so these
     * openers must run first.
     */
    private ActivityController<TaskGroupActivity> taskGroups;
    private ActivityController<TaskGroupDetailActivity> details;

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
        // The screen is paused while runSync runs and resumed afterwards, the same lifecycle it
        // has when the sync screen covers it.
        click(taskGroups.get(), R.id.taskgroup_toolbar_sync);
        taskGroups.pause();
        runSync(taskGroups.get());
        taskGroups.resume();
    }

    /** The task groups listed under the given period (0 today, 1 later). */
    private static int listed(TaskGroupActivity activity, int period)
    {
        ExpandableListView list = activity.findViewById(R.id.taskgroup_list);
        // The period is the group index; the count is that group's number of children.
        return list.getExpandableListAdapter().getChildrenCount(period);
    }

    /** Taps the first task group listed for today and opens its detail screen. */
    private TaskGroupDetailActivity openFirstTaskGroup()
    {
        ExpandableListView list = taskGroups.get().findViewById(R.id.taskgroup_list);
        // Child 0 of group 0 is the first task group for today; the test first checks that it is
        // the pump service.
        ReportFilter row = (ReportFilter) list.getExpandableListAdapter().getChild(0, 0);
        assertEquals("Pump service", row.getTitle());
        // Flat position 0 is the "today" header, so position 1 is its first child.
        list.performItemClick(null, 1, 0);
        // peek leaves the start queued, unlike getNext.
        details = Robolectric.buildActivity(TaskGroupDetailActivity.class,
                shadowOf(taskGroups.get()).peekNextStartedActivityForResult().intent).setup();
        return details.get();
    }

    private static void tapToolbar(android.app.Activity activity, int id)
    {
        // Toolbar entries wrap their clickable view, so the click goes to the inner toolbarButton.
        activity.findViewById(id).findViewById(R.id.toolbarButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The seeded pump task as the stand-in holds it. */
    private static JsonObject pumpTask()
    {
        // Linear scan over the server's MaintenanceTask rows; it returns null when no row matches,
        // and the callers' get would then throw.
        for (JsonObject task : server.rows("MaintenanceTask")) {
            if (task.get("Id").getAsString().equals(PUMP_TASK)) {
                return task;
            }
        }
        return null;
    }

    /** Leaves the detail screen with back and hands its result to the task group screen. */
    private void leave(TaskGroupDetailActivity detail)
    {
        // Back finishes the detail screen; returnResult then delivers its result to the task group
        // screen.
        detail.onBackPressed();
        returnResult(detail, taskGroups.get());
    }

    @Test
    public void activatesATaskGroupAndSendsTheTaskNoteOnSync()
    {
        openTaskGroups();
        // The seed lists exactly one task group for today.
        assertEquals(1, listed(taskGroups.get(), 0));
        TaskGroupDetailActivity detail = openFirstTaskGroup();
        // Activating the group on the detail screen shows up on the server as taskStatus 1 after
        // the next sync.
        tapToolbar(detail, R.id.taskgroupdetail_toolbar_active);
        leave(detail);
        sync();
        assertEquals(1, pumpTask().get("taskStatus").getAsInt());

        detail = openFirstTaskGroup();
        // getChildAt only sees laid-out rows; the first row is the pump task.
        View row = ((ListView) detail.findViewById(R.id.subTaskList)).getChildAt(0);
        // The comment flag shows the text field; the save button stores the note. Two seconds of
        // looper time let the save's delayed work run before the screen is left.
        row.findViewById(R.id.commentFlag).performClick();
        ((EditText) row.findViewById(R.id.maintenance_text)).setText("Bearing replaced");
        row.findViewById(R.id.maintenance_save_comment).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        leave(detail);
        sync();
        assertEquals("Bearing replaced", pumpTask().get("ExecutionComment").getAsString());
    }

    /** Taps the photo button of a task row, picks the camera and writes the photo the camera app would take; returns the camera's request code. */
    private int takePhoto(View row, boolean rebuiltMeanwhile) throws Exception
    {
        // The photo button shows a source dialog whose item 0 is the camera. The camera start is
        // taken for its EXTRA_OUTPUT uri and request code.
        row.findViewById(R.id.maintenance_commentphoto).performClick();
        shadowOf(showingDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(details.get()).getNextStartedActivityForResult();
        // The detail screen is paused as the camera covers it; when rebuiltMeanwhile is true it is
        // recreated, so details.get() then returns a new activity.
        details.pause();
        if (rebuiltMeanwhile) {
            details.recreate();
        }
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Removing the "/root" prefix from the uri path gives the file path the provider maps to.
        // A black 320x240 JPEG written there plays the camera's photo.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg",
                new java.io.File(output.getPath().substring("/root".length())));
        return camera.requestCode;
    }

    private static String comment(ListView rows, int position)
    {
        // The row is built fresh from the adapter, so the text read is what the adapter holds for
        // that position, not what an old view shows.
        return ((EditText) rows.getAdapter().getView(position, null, rows).findViewById(R.id.maintenance_text)).getText().toString();
    }

    /** Photographs the pump task: the camera app writes the photo to EXTRA_OUTPUT; photo and link reach the stand-in on sync. */
    @Test
    public void sendsATaskPhotoTakenWithTheCameraOnSync() throws Exception
    {
        openTaskGroups();
        TaskGroupDetailActivity detail = openFirstTaskGroup();
        ListView rows = detail.findViewById(R.id.subTaskList);
        ((EditText) rows.getChildAt(0).findViewById(R.id.maintenance_text)).setText("Seal worn");
        // The result goes to the same detail activity that started the camera. Resuming it lets
        // the photo be processed.
        int request = takePhoto(rows.getChildAt(0), false);
        shadowOf(detail).callOnActivityResult(request, Activity.RESULT_OK, null);
        details.resume();
        // The task's photo file id is set first. Its length becomes non-zero only when the file
        // has been written, so the test polls.
        UUID photo = new MaintenanceTaskTable().findById(UUID.fromString(PUMP_TASK)).getPhotoFileId();
        waitFor(() -> new FileTable().findById(photo).getLength() > 0);
        // The text typed before the photo stays on its own row only.
        assertEquals("Seal worn", comment(rows, 0));
        assertEquals("", comment(rows, 1));

        // The screen is rebuilt (e.g. rotated) while the camera is open: the photo still goes to its task.
        request = takePhoto(rows.getAdapter().getView(1, null, rows), true);
        // After the recreate, the result is delivered to the new activity, which must still attach
        // the photo to the valve task.
        detail = details.get();
        shadowOf(detail).callOnActivityResult(request, Activity.RESULT_OK, null);
        waitFor(() -> new MaintenanceTaskTable().findById(VALVE_TASK).getPhotoFileId() != null);
        UUID valvePhoto = new MaintenanceTaskTable().findById(VALVE_TASK).getPhotoFileId();
        waitFor(() -> new FileTable().findById(valvePhoto).getLength() > 0);
        leave(detail);
        sync();
        // After a sync, the server's pump row holds the photo id, and the server has non-empty
        // bytes for that file.
        assertEquals(photo.toString(), pumpTask().get("PhotoFileId").getAsString());
        assertTrue(server.file(photo.toString()).length > 0);
    }

    /** Opens the first task group for today and taps its header for the building part's data. */
    private BuildingPartDataActivity openBuildingPart()
    {
        // Tapping the picked-group header on the detail screen starts the building part screen,
        // which is built from that started-for-result intent.
        openTaskGroups();
        TaskGroupDetailActivity detail = openFirstTaskGroup();
        click(detail, R.id.pickedTaskGroup);
        return Robolectric.buildActivity(BuildingPartDataActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void opensTheBuildingPartDataAndOneOfItsImages()
    {
        BuildingPartDataActivity part = openBuildingPart();
        ExpandableListView list = part.findViewById(R.id.buildingPartDataList);
        // Group 0's first child shows the part's name and location; group 4's first child holds
        // the image gallery.
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
        View main = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Heating pump", ((android.widget.TextView) main.findViewById(R.id.nameAndLocation)).getText().toString());

        Gallery photos = (Gallery) list.getExpandableListAdapter().getChildView(4, 0, true, null, list).findViewById(R.id.gallery);
        photos.performItemClick(null, 0, 0);
        SimpleViewerActivity viewer = Robolectric.buildActivity(SimpleViewerActivity.class,
                shadowOf(part).getNextStartedActivity()).setup().get();
        AjourImageViewer image = viewer.findViewById(R.id.simpleimageviewer_zoomview);
        // The viewer's source width reaches 32 only once the image has been decoded, so the test
        // polls for it.
        waitFor(() -> image.getSWidth() == 32);
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void filtersOutExpiredTaskGroups()
    {
        openTaskGroups();
        click(taskGroups.get(), R.id.taskgroup_toolbar_filter);
        FilterPreferenceActivity filter = Robolectric.buildActivity(FilterPreferenceActivity.class,
                shadowOf(taskGroups.get()).peekNextStartedActivityForResult().intent).setup().get();
        ListView rows = filter.findViewById(R.id.filter_preference_list);
        // Row 5's checkbox is built from the adapter and clicked directly; the filter's OK button
        // then finishes the filter screen.
        rows.getAdapter().getView(5, null, rows).findViewById(R.id.filter_list_checkbox_row_checkbox).performClick();
        click(filter, R.id.ajourfm_filter_ok);
        assertTrue(filter.isFinishing());
        // The filter result is delivered while the task group screen is paused; after resume,
        // today's group has no children.
        taskGroups.pause();
        returnResult(filter, taskGroups.get());
        taskGroups.resume();
        assertEquals(0, listed(taskGroups.get(), 0));
    }

    /** The building part's responsible users open the property's contacts. */
    @Test
    public void dialsAProjectContactAfterConfirming()
    {
        BuildingPartDataActivity part = openBuildingPart();
        ExpandableListView parts = part.findViewById(R.id.buildingPartDataList);
        // Clears earlier starts, so the next start read is the one the contacts tap makes.
        forgetStartedActivities(part);
        parts.getExpandableListAdapter().getChildView(1, 0, true, null, parts).performClick();
        Intent opened = shadowOf(part).getNextStartedActivity();
        assertEquals(ProjectContactsActivity.class.getName(), opened.getComponent().getClassName());
        // The contacts screen gets property 12 as CustomerPropertyId and lists two groups.
        assertEquals(12, opened.getIntExtra("CustomerPropertyId", 0));
        ProjectContactsActivity contacts = Robolectric.buildActivity(ProjectContactsActivity.class, opened).setup().get();
        ExpandableListView list = contacts.findViewById(R.id.project_contacts_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // A contact's row asks before dialling; the positive answer starts ACTION_DIAL with that
        // contact's tel: uri.
        list.getExpandableListAdapter().getChildView(1, 0, true, null, list).performClick();
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+4500000003", dial.getDataString());
    }
}
