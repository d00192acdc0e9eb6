/*
 * Drives RegistrationActivity under Robolectric on seeded registrations and checks each action
 * twice: first in the local tables through RegistrationTable, RegistrationStatusManager and
 * RegistrationCoordinateMapper, then in the rows the server recorded after finishAndSync. Each
 * test opens a registration with openRegistration, acts on it with click, tap or answerDialog, and
 * reads back what was stored. For the sync checks, the registration's result must reach project
 * before project's sync button is pressed. Ids are built by appending three hex digits to SEED.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import app.data.access.RegistrationStatusManager;
import app.data.dao.RegistrationCoordinateMapper;
import app.data.dao.RegistrationTable;

import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.ui.activity.ContactsActivity;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/** The registration editor's actions on seeded registrations: status toggles, copy, new, delete, archive and contacts. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActionsTest extends AppTest
{
    /**
     * Thirty-three characters of a UUID; appending three hex digits such as "701" completes the
     * 36-character form that UUID.fromString parses.
     */
    private static final String SEED = "6f1c1a52-0000-4000-8000-000000000";


    /** Hands a finished registration's result to the project screen, then syncs from there. */
    private void finishAndSync(RegistrationActivity registration)
    {
        // Passes the activity's result code and intent to project's receiveResult as if the
        // activity had returned from startActivityForResult, so project handles the edits before
        // the sync starts.
        shadowOf(project).receiveResult(registration.getIntent(), shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        // Runs the main-looper work queued by the result before the sync button is clicked.
        ShadowLooper.idleMainLooper();
        click(project, R.id.project_button_sync);
        runSync(project);
    }

    /** Taps a view with a finger: unlike performClick, a disabled view ignores it. */
    private static void tap(View view)
    {
        // Both events share one down time and the up event comes 50 ms later. The touch point is
        // the view's centre, so a 200 by 80 view is touched at (100, 40).
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Uses dispatchTouchEvent so a disabled view swallows the touch; the forbidden-status
        // assertions below depend on this.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets any click handling posted by the touch run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a new RegistrationTable for each lookup and returns its findById result for the id.
     */
    private static Registration stored(UUID id)
    {
        return new RegistrationTable().findById(id);
    }

    /**
     * Keeps every recorded row of the table whose column is present, not JSON null and equal to
     * value as a string; rows without the column are skipped instead of throwing.
     */
    private static List<JsonObject> sent(String table, String column, String value)
    {
        return server.rows(table).stream()
                .filter(row -> row.has(column) && !row.get(column).isJsonNull() && row.get(column).getAsString().equals(value))
                .collect(Collectors.toList());
    }

    @Test
    public void allowedStatusToggleIsSavedAndSyncedAndAForbiddenOneDoesNothing()
    {
        // The test reads registration 701 as the one shown by openRegistration(1).
        UUID crack = UUID.fromString(SEED + "701");
        RegistrationActivity registration = openRegistration(1);
        View approve = registration.findViewById(R.id.registration_status_button_sender_approve);
        View completed = registration.findViewById(R.id.registration_status_button_recipient_complete);
        // anna created it (status on own created) and another company has it (status on others' assigned).
        assertTrue(approve.isEnabled() && completed.isEnabled());

        tap(approve);
        // Polls with waitFor until the status manager reports Done, rather than asserting straight
        // after the tap.
        waitFor(() -> new RegistrationStatusManager().getStatus(crack) == RegistrationStatus.Done);
        assertEquals(RegistrationStatus.Done, stored(crack).getStatus());
        assertTrue(((Checkable) approve).isChecked());

        // A finished registration's recipient status may no longer be set: the tap does nothing.
        assertFalse(completed.isEnabled());
        // Uses tap, not click, so the disabled button receives the touch as a user's would, and
        // both the check state and the stored status must stay unchanged.
        tap(completed);
        assertFalse(((Checkable) completed).isChecked());
        assertEquals(RegistrationStatus.Done, new RegistrationStatusManager().getStatus(crack));

        // Back produces the activity result that finishAndSync forwards.
        registration.onBackPressed();
        finishAndSync(registration);
        // Exactly one history row for 701 must be sent, the approval, with no entry for the
        // refused recipient toggle.
        List<JsonObject> history = sent("RegistrationHistory", "RegistrationId", crack.toString());
        assertEquals(1, history.size());
        assertEquals(2, history.get(0).get("RegistrationHistoryType").getAsInt()); // SenderApproved
        assertEquals("Done", sent("Registration", "Id", crack.toString()).get(0).get("Status").getAsString());
    }

    @Test
    public void copyStoresANewRegistrationWithTheCopiedFields()
    {
        UUID crack = UUID.fromString(SEED + "701");
        RegistrationActivity registration = openRegistration(1);
        click(registration, R.id.btnRegistrationCopy);
        // Confirms the copy prompt with its positive button.
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        // Searches the unfiltered table for rows with the original's description but a different
        // id; exactly one must exist.
        List<Registration> copies = new RegistrationTable().findAllUnfiltered().stream()
                .filter(r -> "Crack in the slab".equals(r.getDescription()) && !r.getId().equals(crack))
                .collect(Collectors.toList());
        assertEquals(1, copies.size());
        Registration copy = copies.get(0);
        Registration original = stored(crack);
        assertEquals(original.getProjectLevelId(), copy.getProjectLevelId());
        assertEquals(original.getCategoryId(), copy.getCategoryId());
        assertEquals(original.getCategoryGroupId(), copy.getCategoryGroupId());
        assertEquals(original.getRegistrationType(), copy.getRegistrationType());
        // The copy's marks are looked up by its new id; a single mark with X about 16 (within 0.5)
        // shows the coordinate was copied.
        List<RegistrationCoordinate> marks = new RegistrationCoordinateMapper()
                .queryWithColumns("RegistrationId = ?", new String[]{copy.getId().toString()});
        assertEquals(1, marks.size());
        assertEquals(16f, marks.get(0).getX(), 0.5f);
        // The screen now shows the copy.
        assertEquals("Crack in the slab", ((EditText) registration.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void newRegistrationIsStoredAndADeletedOneIsMarkedDeletedOnTheStandIn()
    {
        UUID tile = UUID.fromString(SEED + "703");
        RegistrationActivity registration = openRegistration(3);
        click(registration, R.id.btnDelete);
        // After confirmation the activity finishes with RESULT_OK, and stored(tile) still finds
        // the row with Deleted set instead of it being removed.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(registration.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
        assertTrue(stored(tile).getDeleted());
        finishAndSync(registration);
        // Only the sync sends the deleted flag, so the server row is read after finishAndSync.
        assertTrue(sent("Registration", "Id", tile.toString()).get(0).get("Deleted").getAsBoolean());

        // Pipe is read before btnNew replaces the screen, so its level and id can be compared with
        // the created row.
        Registration pipe = stored(UUID.fromString(SEED + "704"));
        registration = openRegistration(4);
        click(registration, R.id.btnNew);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // After btnNew is confirmed, the description field starts empty.
        assertEquals("", ((EditText) registration.findViewById(R.id.description)).getText().toString());
        type(registration, R.id.description, "Wet ceiling");
        registration.onBackPressed();
        finishAndSync(registration);
        // The new row is found by its typed description; it must share 704's project level but
        // carry its own id.
        JsonObject created = sent("Registration", "Description", "Wet ceiling").get(0);
        assertEquals(pipe.getProjectLevelId().toString(), created.get("ProjectLevelId").getAsString());
        assertNotEquals(pipe.getId().toString(), created.get("Id").getAsString());
    }

    @Test
    public void archiveAndContactsOpenTheirScreensForTheRegistration()
    {
        RegistrationActivity registration = openRegistration(4);
        click(registration, R.id.btnArchive);
        // btnArchive starts FileArchiveActivity without a request code, so getNextStartedActivity
        // returns it, with PropertyId 12 for registration 704.
        Intent archive = shadowOf(registration).getNextStartedActivity();
        assertEquals(FileArchiveActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals(12, archive.getIntExtra("PropertyId", 0));

        click(registration, R.id.btnContacts);
        // Contacts is started for a result, so it is read from getNextStartedActivityForResult;
        // its intent also carries requestCode 5 as an extra.
        Intent contacts = shadowOf(registration).getNextStartedActivityForResult().intent;
        assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(12, contacts.getIntExtra("CustomerPropertyId", 0));
        assertEquals(UUID.fromString(SEED + "704"), contacts.getSerializableExtra("RegistrationId"));
        assertEquals(5, contacts.getIntExtra("requestCode", 0));
    }
}
