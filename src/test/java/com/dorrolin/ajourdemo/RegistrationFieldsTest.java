/*
 * Edits fields of seeded registrations in RegistrationActivity under Robolectric and checks what
 * reaches the local tables, and for the description also what reaches the server after a sync.
 * Tests drive the screen through dialogs: choose and pick answer list dialogs, tapCategory presses
 * a button in the category strip, and answerDialog confirms prompts. leave hands the activity's
 * result to project, and this must happen before project's sync button is pressed. Ids are SEED
 * plus a three-digit suffix matching the registration that openRegistration opens.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.data.access.RegistrationCategoryCheckRepository;
import app.data.dao.RegistrationTable;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationCategoryCheck;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.UUID;

/** The registration editor's fields on a seeded registration: description, pickers, checklist, GPS position. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFieldsTest extends AppTest
{
    /**
     * A UUID prefix missing its last three hex digits; SEED + "703" gives a full 36-character id.
     */
    private static final String SEED = "6f1c1a52-0000-4000-8000-000000000";


    /** Leaves the registration with back, as the user does, and hands its result to the project screen. */
    private void leave(RegistrationActivity registration)
    {
        // Back finishes the activity, and its result code and intent then go to project's
        // receiveResult as though returned from startActivityForResult.
        registration.onBackPressed();
        shadowOf(project).receiveResult(registration.getIntent(), shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        // Runs the main-looper work queued by the delivered result.
        ShadowLooper.idleMainLooper();
    }

    private static Registration stored(String id)
    {
        // The id is only the suffix, so "703" looks up SEED + "703".
        return new RegistrationTable().findById(UUID.fromString(SEED + id));
    }

    private static JsonObject sent(String id)
    {
        // Returns the first server Registration row whose Id equals SEED + id; get() throws
        // NoSuchElementException when no such row was sent, which fails the test.
        return server.rows("Registration").stream().filter(row -> row.get("Id").getAsString().equals(SEED + id)).findFirst().get();
    }

    @Test
    public void changedDescriptionIsKeptInTheHistoryAndReachesTheStandInOnSync()
    {
        RegistrationActivity registration = openRegistration(3);
        assertEquals("Loose tile", ((EditText) registration.findViewById(R.id.description)).getText().toString());
        // type replaces the field text and leave stores it, so the local row is checked before any
        // sync.
        type(registration, R.id.description, "Loose tile by the lift");
        leave(registration);
        assertEquals("Loose tile by the lift", stored("703").getDescription());

        // Only the sync sends the edit, so the server row is checked after runSync.
        click(project, R.id.project_button_sync);
        runSync(project);
        assertEquals("Loose tile by the lift", sent("703").get("Description").getAsString());

        // The description picker of the next registration offers the saved text.
        registration = openRegistration(4);
        // Opens the history picker on another registration; if the saved text is missing, the
        // assertion message lists every offered item.
        click(registration, R.id.registration_description_history);
        AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Arrays.asList(shadowOf(history).getItems()).toString(), Arrays.asList(shadowOf(history).getItems()).contains("Loose tile by the lift"));
    }

    @Test
    public void levelGroupCategoryAndTypeArePickedAndSaved()
    {
        // Leaking pipe: Floor 2, group Structure, category Concrete, a defect.
        RegistrationActivity registration = openRegistration(4);
        click(registration, R.id.spinnerProjectlvl2);
        // pick(0) takes the first level, which is stored as 0b2 and shown on the spinner as Floor
        // 1.
        pick(0);
        assertEquals(UUID.fromString(SEED + "0b2"), stored("704").getProjectLevelId());
        assertEquals("Floor 1", ((TextView) registration.findViewById(R.id.spinnerProjectlvl2)).getText().toString());
        click(registration, R.id.btnCategoryGroup);
        // choose(1) selects the second group, stored as 0c3, whose Window handover button is
        // tapped next.
        choose(1);
        assertEquals(UUID.fromString(SEED + "0c3"), stored("704").getCategoryGroupId());
        tapCategory(registration, "Window handover");
        assertEquals(UUID.fromString(SEED + "0c4"), stored("704").getCategoryId());
        // Supervisory has the Windows group too, so the registration keeps its group and category.
        click(registration, R.id.btnRegistrationType);
        choose(0);
        // Changing the type asks for confirmation, and the change is saved only after the positive
        // answer.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Registration saved = stored("704");
        assertEquals(RegistrationTypeEnum.Supervisory, saved.getRegistrationType());
        assertEquals(UUID.fromString(SEED + "0c4"), saved.getCategoryId());
    }

    @Test
    public void aTickedChecklistRowIsSaved()
    {
        RegistrationActivity registration = openRegistration(3);
        click(registration, R.id.btnCategoryGroup);
        choose(1);
        // Moves 703 into Window handover, whose checklist is listed by the spinnerCat1 dialog.
        tapCategory(registration, "Window handover");
        click(registration, R.id.spinnerCat1);
        AlertDialog checklist = ShadowAlertDialog.getLatestAlertDialog();
        ExpandableListView rows = (ExpandableListView) shadowOf(checklist).getView();
        // Builds the second group row (index 1) directly from the dialog's ExpandableListView
        // adapter and clicks its checkbox; the assertions below treat that row as 0c6.
        View handle = rows.getExpandableListAdapter().getGroupView(1, false, null, rows);
        ((CheckBox) handle.findViewById(R.id.widget_checklist_row_checked)).performClick();
        // OK saves the tick, after which only 0c6 has a check record, 0c5 has none, and the
        // spinner shows the checklist label.
        checklist.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        RegistrationCategoryCheck check = new RegistrationCategoryCheckRepository().getCategoryCheck(UUID.fromString(SEED + "703"), UUID.fromString(SEED + "0c6"));
        assertTrue(check.getChecked());
        assertNull(new RegistrationCategoryCheckRepository().getCategoryCheck(UUID.fromString(SEED + "703"), UUID.fromString(SEED + "0c5")));
        assertEquals(registration.getString(R.string.widget_dropdown_checklist), ((TextView) registration.findViewById(R.id.spinnerCat1)).getText().toString());

        // Another category leaves the checklist: the unsent tick goes, and isn't sent as deleted.
        click(registration, R.id.btnCategoryGroup);
        choose(0);
        tapCategory(registration, "Concrete");
        // Counts rows directly in the database rather than through the repository, so any leftover
        // row for 703, ticked or not, fails the test.
        assertEquals(0, DatabaseUtils.queryNumEntries(AjourApplication.getInstance().getDatabase(), "RegistrationCategoryCheck",
                "RegistrationId = ?", new String[]{SEED + "703"}));
    }

    @Test
    public void theGpsPositionAndroidGivesIsStoredAsTheRegistrationsLatitudeAndLongitude()
    {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the shadow LocationManager before the screen asks for a position.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RegistrationActivity registration = openRegistration(1);
        click(registration, R.id.btnCoordinate);
        click(registration, R.id.registration_button_coordinate_save);

        // The app asks for the location permission; the user allows it.
        ShadowActivity.PermissionsRequest asked = shadowOf(registration).getLastRequestedPermission();
        // Grants the requested permissions in the shadow application, then calls
        // onRequestPermissionsResult directly with two PERMISSION_GRANTED results, one for each
        // permission the test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        registration.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.67612);
        fix.setLongitude(12.56834);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        // The fix, with 8 m accuracy and the current time, is delivered to the listeners
        // registered on the GPS provider.
        shadowOf(locations).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        Registration saved = stored("701");
        // Latitude and longitude must be stored to within 1e-9, and the label shows the latitude
        // with its hemisphere as 55.67612° N.
        assertEquals(55.67612, saved.getLatitude(), 1e-9);
        assertEquals(12.56834, saved.getLongitude(), 1e-9);
        assertEquals("55.67612° N", ((TextView) registration.findViewById(R.id.registration_label_coordinate_info1)).getText().toString());
    }

    /** Taps a row of the radio dialog on screen and presses its OK. */
    private static void choose(int index)
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Selects the row of the latest dialog; OK then applies it and the looper runs the
        // resulting work.
        shadowOf(dialog).clickOnItem(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the category button with that name. */
    private static void tapCategory(RegistrationActivity registration, String name)
    {
        ViewGroup buttons = registration.findViewById(R.id.registration_category_buttons);
        // Compares each child's text with the name and clicks the first match; if no button
        // matches, the AssertionError naming the category fails the test.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(name)) {
                buttons.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }
}
