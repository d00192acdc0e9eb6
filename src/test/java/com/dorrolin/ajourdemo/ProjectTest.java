/*
 * Robolectric tests of the project screen's level list and counts, the drawing screen's marks, the
 * list of registrations without a mark, going to a registration by number, photo drawings and
 * status filtering. rows reads every list row's text from the adapter and waits until no count is
 * still pending; tapRow clicks the first row with a given prefix, so both navigation and
 * assertions go through the shown text. The drawing screen's controller is kept in drawingScreen
 * so a test can recreate it. Filter screens are built from the caller's pending start, and
 * returnResult hands their result back.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import app.data.access.FileManager;
import app.data.access.RegistrationStatusManager;

import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.DrawingActivity;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.FilterActivity;
import com.dorrolin.ajourdemo.ui.activity.NoDrawingsRegistrationListActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.widget.MultiDirectionSlidingDrawer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest extends AppTest
{
    /**
     * Ids of seeded rows, compared with intent extras: two registrations, the floor1 drawing's
     * file and the Floor 1 level.
     */
    private static final UUID CRACK = UUID.fromString("6f1c1a52-0000-4000-8000-000000000701");
    private static final UUID FLOOR1_FILE = UUID.fromString("6f1c1a52-0000-4000-8000-0000000000d1");
    private static final UUID FLOOR_1 = UUID.fromString("6f1c1a52-0000-4000-8000-0000000000b2");
    private static final UUID LOOSE_TILE = UUID.fromString("6f1c1a52-0000-4000-8000-000000000703");

    /** The titles of the project list's rows: level rows "name=count", drawing rows "name=count", the up label as its text. */
    private static List<String> rows(ProjectActivity project)
    {
        // Counts are filled in later, so a row ending in "=-" or in the calculating text is not
        // final; the list is read again once none is left.
        waitFor(() -> rowsText(project).stream().noneMatch(row -> row.endsWith("=-") || row.endsWith(project.getString(R.string.project_calculating))));
        return rowsText(project);
    }

    private static List<String> rowsText(ProjectActivity project)
    {
        ListView list = project.findViewById(R.id.project_list_drawing);
        List<String> rows = new ArrayList<>();
        // getView with a null convertView inflates each position, so rows off screen are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView level = row.findViewById(R.id.project_level_navigation_row_title);
            TextView drawing = row.findViewById(R.id.project_drawing_row_title);
            // The row kind is told by which title view it has; the up row has neither and is read
            // as a plain TextView.
            if (level != null) {
                rows.add(level.getText() + "=" + ((TextView) row.findViewById(R.id.project_level_navigation_row_info)).getText());
            } else if (drawing != null) {
                rows.add(drawing.getText() + "=" + ((TextView) row.findViewById(R.id.project_drawing_row_info)).getText());
            } else {
                rows.add(((TextView) row).getText().toString());
            }
        }
        return rows;
    }

    /** Taps the project list row whose text starts with prefix. */
    private static void tapRow(ProjectActivity project, String prefix)
    {
        ListView list = project.findViewById(R.id.project_list_drawing);
        List<String> rows = rows(project);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(prefix)) {
                // The inflated view and the adapter's item id are passed, as a real tap would pass
                // them.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails with the full row list, so a wrong level or count shows in the message.
        throw new AssertionError("no row " + prefix + " in " + rows);
    }

    private static ProjectActivity openFloor1()
    {
        ProjectActivity project = openProject();
        tapRow(project, "Building A");
        tapRow(project, "Floor 1");
        return project;
    }

    private ActivityController<DrawingActivity> drawingScreen;

    private DrawingActivity openDrawing(ProjectActivity project)
    {
        tapRow(project, "floor1");
        // Taking the start consumes it, so later checks on the project screen see only newer
        // starts.
        Intent intent = shadowOf(project).getNextStartedActivityForResult().intent;
        drawingScreen = Robolectric.buildActivity(DrawingActivity.class, intent).setup();
        return drawingScreen.get();
    }

    /** The registration shown in the drawing's info panel after a tap, or null when the panel is closed. */
    private static String panelText(DrawingActivity drawing)
    {
        View slider = drawing.findViewById(R.id.registrationinfo_slider);
        TextView detail = drawing.findViewById(R.id.registrationinfo_label_detail);
        // Null when the slider is hidden or closed, so a tap that selects no mark gives null.
        return slider.getVisibility() == View.VISIBLE && ((MultiDirectionSlidingDrawer) slider).isOpened() ? detail.getText().toString() : null;
    }

    @Test
    public void walksTheLevelsWithTheirCounts()
    {
        ProjectActivity project = openProject();
        assertEquals("Harbour House", ((TextView) project.findViewById(R.id.project_label_project)).getText().toString());
        // The building's 4 defects are Floor 1's 3 plus Floor 2's 1; on Floor 1, the 3 split into
        // 1 without a mark and 2 on the floor1 drawing.
        assertEquals(List.of("Building A=4 defects", "No drawing=0 defects"), rows(project));
        tapRow(project, "Building A");
        assertEquals(List.of("↑/Building A/", "Floor 1=3 defects", "Floor 2=1 defect", "No drawing=0 defects"), rows(project));
        tapRow(project, "Floor 1");
        assertEquals(List.of("↑/Building A/Floor 1/", "No drawing=1 defect", "floor1=2 defects"), rows(project));
        // The up row goes back one level, to the building, where Floor 2 is the third row.
        tapRow(project, "↑");
        assertEquals("Floor 2=1 defect", rows(project).get(2));

        // Another device adds a registration on Floor 2; the project's sync brings it into the counts.
        JsonObject pipe = server.rows("Registration").stream()
                .filter(row -> row.get("Id").getAsString().endsWith("704")).findFirst().get().deepCopy();
        pipe.addProperty("Id", "6f1c1a52-0000-4000-8000-000000000709");
        pipe.addProperty("SerialNumber", 9);
        server.put("Registration", pipe);
        click(project, R.id.project_button_sync);
        // runSync returns the sync screen, whose intent shows the sync type.
        assertEquals(SyncType.Construction, runSync(project).getIntent().getSerializableExtra("SyncType"));
        assertEquals("Floor 2=2 defects", rows(project).get(2));

        click(project, R.id.project_button_archive);
        Intent archive = shadowOf(project).getNextStartedActivityForResult().intent;
        assertEquals(FileArchiveActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals(12, archive.getIntExtra("PropertyId", 0));
    }

    @Test
    public void drawingShowsTheMarksAndATapOpensTheRegistration()
    {
        DrawingActivity drawing = openDrawing(openFloor1());
        // Tapping at 16,12 selects the crack's mark and opens the info panel; toggling its status
        // button starts that registration.
        tapDrawing(drawing, 16, 12);
        assertEquals("Crack in the slab", panelText(drawing));
        ((Checkable) drawing.findViewById(R.id.registrationinfo_statusbutton)).toggle();
        Intent open = shadowOf(drawing).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(CRACK, open.getSerializableExtra("RegistrationId"));

        click(drawing, R.id.drawingviewer_button_sync);
        assertEquals(SyncType.Construction, shadowOf(drawing).getNextStartedActivityForResult().intent.getSerializableExtra("SyncType"));
        click(drawing, R.id.drawingviewer_button_archive);
        assertEquals(12, shadowOf(drawing).getNextStartedActivityForResult().intent.getIntExtra("PropertyId", 0));

        // The registration-type dialog is dropped, not restored, when the screen is rebuilt (e.g. rotated).
        click(drawing, R.id.drawingviewer_button_registrationtype);
        assertEquals(drawing.getString(R.string.filter_registration_type), shadowOf(showingDialog()).getTitle());
        drawingScreen.recreate();
        assertNull(drawingScreen.get().getFragmentManager().findFragmentByTag("registrationType"));
    }

    /** A registration-type dialog still open when the project screen is rebuilt (e.g. rotated) still filters the counts. */
    @Test
    public void aTypePickedInTheDialogAfterARebuildFiltersTheCounts()
    {
        openProject();
        click(projectScreen.get(), R.id.project_button_registrationtype);
        // The recreate falls between opening the dialog and answering it, so the answer reaches
        // the rebuilt screen. Item 0 switches the counts to supervision registrations.
        projectScreen.recreate();
        shadowOf(showingDialog()).clickOnItem(0);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Building A=0 supervision registrations", "No drawing=0 supervision registrations"), rows(projectScreen.get()));
    }

    @Test
    public void changeMarksModePlacesAMarkAndHandsItToANewRegistration()
    {
        DrawingActivity drawing = openDrawing(openFloor1());
        // The OK button stays hidden until a tap off any mark places a new one.
        assertEquals(View.GONE, drawing.findViewById(R.id.drawingviewer_button_ok).getVisibility());
        tapDrawing(drawing, 32, 40);
        assertEquals(View.VISIBLE, drawing.findViewById(R.id.drawingviewer_button_ok).getVisibility());
        click(drawing, R.id.drawingviewer_button_ok);
        Intent created = shadowOf(drawing).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationActivity.class.getName(), created.getComponent().getClassName());
        // The new registration gets the tap point within half a unit, plus the drawing's file id.
        float[] coordinates = created.getFloatArrayExtra("Coordinates");
        assertEquals(32f, coordinates[0], 0.5f);
        assertEquals(40f, coordinates[1], 0.5f);
        assertEquals(FLOOR1_FILE, created.getSerializableExtra("DrawingFileId"));
    }

    @Test
    public void noDrawingListTogglesAndOpensTheRegistrationsWithoutMarks()
    {
        ProjectActivity project = openFloor1();
        tapRow(project, "No drawing");
        NoDrawingsRegistrationListActivity list = Robolectric.buildActivity(NoDrawingsRegistrationListActivity.class,
                shadowOf(project).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = list.findViewById(R.id.registrationlist_list);
        // Floor 1 has one registration without a mark, the loose tile.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Loose tile", ((TextView) row.findViewById(R.id.registrationinfo_label_detail)).getText().toString());

        // Marking the recipient complete sets its status to Completed at once. The row is then
        // built again so it shows the new state.
        row.findViewById(R.id.registrationinfo_button_complete_recipient).performClick();
        assertEquals(RegistrationStatus.Completed, new RegistrationStatusManager().getStatus(LOOSE_TILE));

        row = rows.getAdapter().getView(0, null, rows);
        ((Checkable) row.findViewById(R.id.registrationinfo_statusbutton)).toggle();
        // Opening the registration asks first; only the positive answer starts it.
        assertEquals(list.getString(R.string.registration_confirm_open_registration), shadowOf(showingDialog()).getMessage());
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(LOOSE_TILE, open.getSerializableExtra("RegistrationId"));

        // A new registration from this list, once confirmed, is started with the Floor 1 level's
        // id.
        click(list, R.id.registrationlist_button_new);
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent created = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationActivity.class.getName(), created.getComponent().getClassName());
        assertEquals(FLOOR_1, created.getSerializableExtra("ProjectLevelId"));

        click(list, R.id.registrationlist_button_filter);
        // With only Done statuses shown, the list has no rows left.
        filterDoneOnly(list, R.id.filter_button_ok);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void goesToARegistrationByItsNumber()
    {
        ProjectActivity project = openProject();
        click(project, R.id.project_button_goto);
        // No registration has number 99, which gives a toast; number 3 opens the loose tile.
        answerInput("99");
        assertEquals(project.getString(R.string.project_goto_registration_doesnt_exist), ShadowToast.getTextOfLatestToast());
        click(project, R.id.project_button_goto);
        answerInput("3");
        Intent open = shadowOf(project).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(LOOSE_TILE, open.getSerializableExtra("RegistrationId"));
    }

    @Test
    public void photoDrawingIsNamedTakenAndAddedToTheLevel() throws Exception
    {
        ProjectActivity project = openFloor1();
        Intent camera = photoDrawing(project, "Hall", 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes the photo to the file the provider's "root" path names.
        Path photo = Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring("/root".length()));
        // A cancelled camera result marks the prepared file deleted. The file's id is the name of
        // the output file's parent folder.
        shadowOf(project).receiveResult(camera, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        UUID cancelled = UUID.fromString(photo.getParent().getFileName().toString());
        assertTrue(new FileManager().findFile(cancelled).getDeleted());

        camera = photoDrawing(project, "Hall", 0);
        photo = Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring("/root".length()));
        // The floor1 drawing's bytes serve as the photo; after an OK result a "Hall" level row
        // with 0 defects appears.
        Files.write(photo, server.file(FLOOR1_FILE.toString()));
        shadowOf(project).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(rows(project).contains("Hall=0 defects"));

        // Source 1 is the gallery: the picked file's uri comes back as the result's data.
        Intent gallery = photoDrawing(project, "Yard", 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Path picked = Files.createTempFile("yard", ".png");
        Files.write(picked, server.file(FLOOR1_FILE.toString()));
        shadowOf(project).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked.toFile())));
        ShadowLooper.idleMainLooper();
        assertTrue(rows(project).contains("Yard=0 defects"));
    }

    /** Photo drawing button, the name typed, then the picker's camera (0) or gallery (1); returns the intent started. */
    private static Intent photoDrawing(ProjectActivity project, String name, int source)
    {
        // The typed name is given before the source is picked; the intent returned is the camera
        // or gallery start.
        click(project, R.id.project_button_photodrawing);
        answerInput(name);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        ShadowLooper.idleMainLooper();
        return shadowOf(project).getNextStartedActivityForResult().intent;
    }

    @Test
    public void filterOnStatusChangesTheProjectCountsAndTheDrawingMarks()
    {
        ProjectActivity project = openFloor1();
        click(project, R.id.project_button_filter);
        // Cancel leaves the counts unchanged; OK with Done only drops them to 0 without a mark and
        // 1 on floor1.
        filterDoneOnly(project, R.id.filter_button_cancel);
        assertEquals("No drawing=1 defect", rows(project).get(1));
        click(project, R.id.project_button_filter);
        filterDoneOnly(project, R.id.filter_button_ok);
        assertEquals(List.of("↑/Building A/Floor 1/", "No drawing=0 defects", "floor1=1 defect"), rows(project));

        DrawingActivity drawing = openDrawing(project);
        // The railing mark is tapped to open its panel and tapped again before the next tap.
        tapDrawing(drawing, 48, 36);
        assertEquals("Missing railing", panelText(drawing));
        tapDrawing(drawing, 48, 36);
        // The crack is filtered out, so the tap places a new mark instead of selecting it.
        tapDrawing(drawing, 16, 12);
        assertNull(panelText(drawing));
        // Cancel drops the mark the previous tap placed.
        click(drawing, R.id.drawingviewer_button_cancel);

        click(drawing, R.id.drawingviewer_button_filter);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class,
                shadowOf(drawing).peekNextStartedActivityForResult().intent).setup().get();
        // Resetting the filter and returning the result to the drawing screen brings the crack's
        // mark back, so the same tap selects it again.
        click(filter, R.id.filter_button_reset);
        click(filter, R.id.filter_button_ok);
        returnResult(filter, drawing);
        tapDrawing(drawing, 16, 12);
        assertEquals("Crack in the slab", panelText(drawing));
    }

    /** On the filter screen that caller opened: statuses Done only, then the given toolbar button; the result goes back. */
    private static void filterDoneOnly(Activity caller, int button)
    {
        // Built from the caller's pending start, so the caller's queue is left as it was.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class,
                shadowOf(caller).peekNextStartedActivityForResult().intent).setup().get();
        ListView items = filter.findViewById(R.id.filter_list);
        // Row 0 opens the status dialog; neutral is pressed before item 1 is ticked, and the
        // positive button applies the choice.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog statuses = showingDialog();
        statuses.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(statuses).clickOnItem(1);
        statuses.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The given button closes the filter; its result is then delivered to the caller.
        click(filter, button);
        returnResult(filter, caller);
    }
}
