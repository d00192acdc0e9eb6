/*
 * Checks sync end to end against the server object the tests share: a test seeds or changes the
 * server's tables, opens a screen whose sync button starts the sync screen, runs it and then reads
 * the user's local database through value, or reads the server's tables back. The constant ids
 * give rows added on the server fixed keys that the asserts look up again, and PNG supplies file
 * bytes for photos and documents. Which tables arrive depends on where the sync starts: everything
 * from the main settings picker, construction, the project screen, the facility task groups or the
 * file archive. Two tests make one endpoint fail and read the text the sync screen then shows.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.access.FileManager;
import app.data.access.ProjectLevelRepositoryImpl;
import app.data.dao.FileTable;
import app.data.prefs.ImageKind;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.sync.SyncService;
import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.activity.TaskGroupActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTest
{
    /**
     * Fixed ids for rows added on the server, so the asserts can query the same keys after sync.
     */
    private static final String PORTAL_REGISTRATION = "6f1c1a52-0000-4000-8000-000000000801";
    private static final String PORTAL_PHOTO = "6f1c1a52-0000-4000-8000-000000000802";
    private static final String FILTER_GROUP = "6f1c1a52-0000-4000-8000-000000000901";
    private static final String FILTER_TASK = "6f1c1a52-0000-4000-8000-000000000902";
    private static final String FAN_PHOTO = "6f1c1a52-0000-4000-8000-000000000903";
    private static final String CONTRACT = "6f1c1a52-0000-4000-8000-000000000904";
    private static final String LATER_REGISTRATION = "6f1c1a52-0000-4000-8000-000000000905";
    /**
     * Image bytes served as file content for the photos and the document added on the server, and
     * written out as the picked gallery file in the last test.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGP4cKKCJMQwqmFUw/DVAAAtVjAfnXyaFwAAAABJRU5ErkJggg==");

    /** Logs in as anna and opens the sync screen for everything from the main screen's settings picker. */
    private static MainActivity openSyncAll()
    {
        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_settings);
        // The first choice of the settings dialog is clicked, and idling the looper lets that
        // click take effect before the caller starts the sync.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** A row as the web portal stores it for the seeded property. */
    private static JsonObject row(String id)
    {
        JsonObject row = new JsonObject();
        // Id is left out when null; no caller shown passes null.
        if (id != null) {
            row.addProperty("Id", id);
        }
        // Property 12 matches the property whose synced level ids the level test counts.
        row.addProperty("CustomerPropertyId", 12);
        row.addProperty("Deleted", false);
        // Dates use the /Date(milliseconds)/ form, the same value the other tests set as Updated.
        row.addProperty("Created", "/Date(1766000000000)/");
        row.addProperty("Updated", "/Date(1766000000000)/");
        return row;
    }

    /** A copy of the stand-in's first row of a table, to be changed into a new row. */
    private static JsonObject copyOfFirst(String table)
    {
        // Edits go to a deep copy, never to the JsonObject that rows handed out, so the first row
        // itself is left unchanged.
        return server.rows(table).get(0).deepCopy();
    }

    /** The first column of the first row the query finds in the user's database, or null. */
    private static String value(String sql, String... args)
    {
        try (Cursor cursor = AjourApplication.getInstance().getDatabase().rawQuery(sql, args)) {
            // moveToFirst is false on an empty result, which gives null; try-with-resources closes
            // the cursor either way.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Runs the SyncService that the sync screen has asked for. */
    private static void runRequestedService()
    {
        // The service may be requested after the screen starts, so this waits until an intent is
        // queued, then creates the service and runs its start command with flags 0 and start id 1.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Robolectric.buildService(SyncService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
    }

    private static String shown(SyncActivity sync)
    {
        // Label text that the error tests compare with string resources.
        return ((TextView) sync.findViewById(R.id.sync_label)).getText().toString();
    }

    /**
     * Adds a registration, a photo linked to it and a changed company phone on the server, syncs
     * everything, then checks the progress broadcasts, the result code and the three local copies.
     */
    @Test
    public void syncAllBringsARegistrationAndPhotoAddedOnThePortal()
    {
        JsonObject registration = copyOfFirst("Registration");
        registration.addProperty("Id", PORTAL_REGISTRATION);
        registration.addProperty("Description", "Broken window");
        server.put("Registration", registration);
        JsonObject photo = copyOfFirst("File");
        photo.addProperty("Id", PORTAL_PHOTO);
        photo.addProperty("Name", "window.png");
        server.put("File", photo);
        server.putFile(PORTAL_PHOTO, PNG);
        // The link row gets a random Id because nothing looks it up by Id.
        JsonObject link = row(UUID.randomUUID().toString());
        link.addProperty("FileId", PORTAL_PHOTO);
        link.addProperty("RegistrationId", PORTAL_REGISTRATION);
        link.addProperty("MimeType", "image/png");
        server.put("FileRegistration", link);
        JsonObject company = copyOfFirst("Company");
        // The changed phone is read back from Company Id 31, so the first company row is expected
        // to have that Id.
        company.addProperty("PhoneNumber", "4512345678");
        company.addProperty("Updated", "/Date(1766000000000)/");
        server.put("Company", company);

        MainActivity main = openSyncAll();
        SyncActivity sync = runSync(main);

        List<String> progress = new ArrayList<>();
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Each broadcast becomes state and description joined by a space, for example Syncing
            // and the registrations text; the last entry must be Complete with the done text.
            progress.add(broadcast.getSerializableExtra(SyncService.SYNC_STATE) + " " + broadcast.getStringExtra(SyncService.SYNC_TASK_DESCRIPTION));
        }
        assertTrue(progress.contains("Syncing " + sync.getString(R.string.sync_desc_registrations)));
        assertEquals("Complete " + sync.getString(R.string.sync_done), progress.get(progress.size() - 1));
        assertEquals(Activity.RESULT_OK, shadowOf(sync).getResultCode());
        assertEquals("Broken window", value("SELECT Description FROM Registration WHERE Id = ?", PORTAL_REGISTRATION));
        // For this photo the Thumbnail kind must be on disk after the sync.
        assertTrue(new FileManager().isAvailableFor(new FileTable().findById(UUID.fromString(PORTAL_PHOTO)), ImageKind.Thumbnail));
        assertEquals("4512345678", value("SELECT PhoneNumber FROM Company WHERE Id = 31"));
    }

    /**
     * Here the failing answer carries status 200 and the screen shows sync_error_server; in the
     * next test status 500 gives login_network_error instead.
     */
    @Test
    public void aStepTheServerRejectsShowsItsErrorAndTheSyncCanBeRunAgain()
    {
        MainActivity main = openSyncAll();
        server.failNext("/Registration/SendUpdates", 200);
        SyncActivity sync = startSync(main);

        waitFor(() -> shown(sync).equals(sync.getString(R.string.sync_error_server)));
        // After the error the screen stays open with OK enabled, which is how the user runs the
        // sync again.
        assertFalse(sync.isFinishing());
        assertTrue(sync.findViewById(R.id.sync_button_ok).isEnabled());
        // The newest SyncLog row, highest _id, must record SyncCompleted as 0 for the failed run.
        waitFor(() -> "0".equals(value("SELECT SyncCompleted FROM SyncLog ORDER BY _id DESC")));

        // OK requests the service again; this second run is expected to succeed and finish the
        // screen with RESULT_OK.
        click(sync, R.id.sync_button_ok);
        runRequestedService();
        waitFor(sync::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sync).getResultCode());
    }

    @Test
    public void aStepAnsweredWithoutStatus200ShowsANetworkError()
    {
        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_construction);
        ConstructionMainActivity construction = start(ConstructionMainActivity.class, main);
        click(construction, R.id.constructionmain_toolbar_sync);
        // A failing folder upload during a construction sync must end in the network error text
        // and keep the screen open.
        server.failNext("/Folder/SendUpdates", 500);
        SyncActivity sync = startSync(construction);

        waitFor(() -> shown(sync).equals(sync.getString(R.string.login_network_error)));
        assertFalse(sync.isFinishing());
    }

    /**
     * Renames a level on the server and checks that the local row takes the new name while
     * property 12 still has 3 synced level ids.
     */
    @Test
    public void aLevelChangedOnThePortalKeepsTheUsersSyncChoice()
    {
        ConstructionMainActivity construction = openConstruction(logIn("anna", "site-pass-1"));
        // The copy keeps the first level's Id, so this is a change to an existing level, not a new
        // one.
        JsonObject level = copyOfFirst("ProjectLevel");
        level.addProperty("Description", "Building A North");
        level.addProperty("Updated", "/Date(1766000000000)/");
        server.put("ProjectLevel", level);

        click(construction, R.id.constructionmain_toolbar_sync);
        runSync(construction);

        assertEquals("Building A North", value("SELECT Description FROM ProjectLevel WHERE Id = ?", level.get("Id").getAsString()));
        // findSyncedIds(12) reads the levels marked for sync; 3 shows the update neither added nor
        // dropped one.
        assertEquals(3, new ProjectLevelRepositoryImpl().findSyncedIds(12).size());
    }

    /**
     * Adds building part 72 with a photo, a task on it and a task group listing that task, syncs
     * from the facility task groups, and checks that all four reached the device.
     */
    @Test
    public void maintenanceSyncBringsTaskGroupsTasksAndBuildingPartData()
    {
        JsonObject part = copyOfFirst("BuildingPartData");
        part.addProperty("Id", 72);
        part.addProperty("Name", "Ventilation unit");
        // Replacing the first FileFotoIds entry points the copied part at the new photo.
        part.getAsJsonArray("FileFotoIds").set(0, new JsonPrimitive(FAN_PHOTO));
        server.put("BuildingPartData", part);
        JsonObject photo = copyOfFirst("File");
        photo.addProperty("Id", FAN_PHOTO);
        photo.addProperty("Name", "fan.png");
        photo.addProperty("FileType", "FilePhoto");
        server.put("File", photo);
        server.putFile(FAN_PHOTO, PNG);
        JsonObject task = copyOfFirst("MaintenanceTask");
        task.addProperty("Id", FILTER_TASK);
        task.addProperty("Description", "Filter change");
        task.addProperty("BuildingPartDataId", 72);
        server.put("MaintenanceTask", task);
        JsonObject group = copyOfFirst("TaskGroup");
        // Task groups are keyed by TaskId, which is the column the assert below selects on.
        group.addProperty("TaskId", FILTER_GROUP);
        group.addProperty("Title", "Ventilation service");
        group.addProperty("BuildingPartDataId", 72);
        JsonArray tasks = new JsonArray();
        tasks.add(FILTER_TASK);
        group.add("TaskIds", tasks);
        server.put("TaskGroup", group);

        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_facility);
        ActivityController<TaskGroupActivity> taskGroups = Robolectric.buildActivity(TaskGroupActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        click(taskGroups.get(), R.id.taskgroup_toolbar_sync);
        taskGroups.pause();
        runSync(taskGroups.get());

        assertEquals("Ventilation service", value("SELECT Title FROM TaskGroup WHERE TaskId = ?", FILTER_GROUP));
        assertEquals("Filter change", value("SELECT Description FROM MaintenanceTask WHERE Id = ?", FILTER_TASK));
        assertEquals("Ventilation unit", value("SELECT Name FROM BuildingPartData WHERE Id = 72"));
        // This photo must be on disk as Original, not only as a thumbnail.
        assertTrue(new FileManager().isAvailableFor(new FileTable().findById(UUID.fromString(FAN_PHOTO)), ImageKind.Original));
    }

    /**
     * Adds folder 62, a document linked into it and a registration, then syncs from the file
     * archive; the folder, link and file must arrive and the registration must not.
     */
    @Test
    public void archiveSyncBringsFoldersAndFilesOnly()
    {
        JsonObject folder = copyOfFirst("Folder");
        folder.addProperty("Id", 62);
        folder.addProperty("Name", "Contracts");
        server.put("Folder", folder);
        JsonObject file = copyOfFirst("File");
        file.addProperty("Id", CONTRACT);
        file.addProperty("Name", "contract.png");
        file.addProperty("FileType", "FileDocument");
        server.put("File", file);
        server.putFile(CONTRACT, PNG);
        JsonObject link = copyOfFirst("FileFolder");
        link.addProperty("Id", UUID.randomUUID().toString());
        link.addProperty("FileId", CONTRACT);
        link.addProperty("FolderId", 62);
        server.put("FileFolder", link);
        JsonObject registration = copyOfFirst("Registration");
        registration.addProperty("Id", LATER_REGISTRATION);
        // The null result below shows that the archive sync does not fetch registrations.
        server.put("Registration", registration);

        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_construction);
        ConstructionMainActivity construction = start(ConstructionMainActivity.class, main);
        click(construction, R.id.constructionmain_toolbar_archive);
        FileArchiveActivity archive = Robolectric.buildActivity(FileArchiveActivity.class,
                shadowOf(construction).getNextStartedActivity()).setup().get();
        click(archive, R.id.archive_button_sync);
        runSync(archive);

        assertEquals("Contracts", value("SELECT Name FROM Folder WHERE Id = 62"));
        assertEquals("62", value("SELECT FolderId FROM FileFolder WHERE FileId = ?", CONTRACT));
        assertEquals("contract.png", value("SELECT Name FROM File WHERE Id = ?", CONTRACT));
        assertNull(value("SELECT Id FROM Registration WHERE Id = ?", LATER_REGISTRATION));
    }

    /**
     * Syncs everything, creates a defect with a gallery photo and a comment, syncs from the
     * project screen, and checks the comment and the photo bytes the server received.
     */
    @Test
    public void syncFromTheProjectSendsARegistrationWithItsPhotoAndComment() throws Exception
    {
        MainActivity main = openSyncAll();
        runSync(main);
        click(main, R.id.main_button_construction);
        ConstructionMainActivity construction = start(ConstructionMainActivity.class, main);
        click(construction, R.id.construction_button_defect);
        RegistrationActivity registration = start(RegistrationActivity.class, construction);
        click(registration, R.id.spinnerProjectlvl1);
        pick(0);
        click(registration, R.id.spinnerProjectlvl2);
        pick(0);
        type(registration, R.id.description, "Cracked window sill");
        View add = ((ViewGroup) registration.findViewById(R.id.photoListButtonArea)).getChildAt(0);
        click(add);
        // pick(1) takes the second source, so the answer below comes as a data Uri rather than
        // through EXTRA_OUTPUT as with the camera.
        pick(1);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sill.png");
        Files.write(photo.toPath(), PNG);
        Intent gallery = shadowOf(registration).getNextStartedActivityForResult().intent;
        shadowOf(registration).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waiting for a second drawing button shows that the picked photo has been stored.
        waitFor(() -> ((ViewGroup) registration.findViewById(R.id.drawingButtons)).getChildCount() > 1);
        type(registration, R.id.registration_comment_input_text, "Seen from the yard");
        click(registration, R.id.registration_comment_button_save);
        registration.onBackPressed();
        // Passes the registration's result code and intent to construction as its launching
        // activity's result.
        shadowOf(construction).receiveResult(registration.getIntent(), shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        ShadowLooper.idleMainLooper();
        click(construction, R.id.constructionmain_toolbar_project);
        ProjectActivity project = start(ProjectActivity.class, construction);
        click(project, R.id.project_button_sync);
        runSync(project);

        String id = null;
        // Every row is scanned and the last match is kept; id stays null if the description never
        // reached the server.
        for (JsonObject row : server.rows("Registration")) {
            id = row.get("Description").getAsString().equals("Cracked window sill") ? row.get("Id").getAsString() : id;
        }
        JsonObject comment = null;
        for (JsonObject row : server.rows("RegistrationComment")) {
            comment = row.get("RegistrationId").getAsString().equals(id) ? row : comment;
        }
        assertEquals("Seen from the yard", comment.get("Comment").getAsString());
        String fileId = null;
        for (JsonObject row : server.rows("FileRegistration")) {
            fileId = row.get("RegistrationId").getAsString().equals(id) ? row.get("FileId").getAsString() : fileId;
        }
        byte[] sent = server.file(fileId);
        // 0xff 0xd8 starts every JPEG, so this fails if the picked PNG bytes were uploaded
        // unchanged.
        assertEquals("the photo is sent as the app's clean JPEG", "ffd8", String.format("%02x%02x", sent[0], sent[1]));
    }
}
