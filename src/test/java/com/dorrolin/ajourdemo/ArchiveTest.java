/*
 * End-to-end tests of the file archive screen. Each test logs in as anna, walks from MainActivity
 * to construction and then to FileArchiveActivity, building each screen from the intent the
 * previous one recorded. It drives the list rows and their action menus, runs syncs, and then
 * checks the local list, the local file store or the server's tables and stored file bytes. Every
 * test runs against a newly seeded server, because the tests rename, delete and upload files
 * there.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.data.access.FileManager;
import app.data.dao.FileTable;
import app.data.prefs.ImageKind;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.activity.BimActivity;
import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.FileEntry;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest extends AppTest
{
    /**
     * Id of the seeded handbook.png: the server's stored bytes are fetched under it, and its File
     * row keeps this id through the rename.
     */
    private static final String HANDBOOK = "6f1c1a52-0000-4000-8000-0000000000d2";

    /** Each test changes the stand-in's archive, so each starts from the seed. */
    @Before
    public void freshStandIn() throws IOException
    {
        // Replacing the shared static server gives a new port, and systemAddress reads
        // server.getPort(), so the next login reaches the new one; AppTest's @AfterClass stops
        // whichever server is current last.
        server.stop();
        server = new StandInServer(0);
    }

    /** Logs in as anna, opens the archive from construction and syncs it. */
    private static FileArchiveActivity openArchive()
    {
        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_construction);
        ConstructionMainActivity construction = Robolectric.buildActivity(ConstructionMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(construction, R.id.constructionmain_toolbar_archive);
        FileArchiveActivity archive = Robolectric.buildActivity(FileArchiveActivity.class,
                shadowOf(construction).getNextStartedActivity()).setup().get();
        // Each test reads the rows only after this sync has run to its end.
        sync(archive);
        return archive;
    }

    private static void sync(FileArchiveActivity archive)
    {
        click(archive, R.id.archive_button_sync);
        // runSync reads the intent that the sync button started for a result, so the click must
        // come first.
        runSync(archive);
    }

    /** The names on the archive's rows. */
    private static List<String> rows(FileArchiveActivity archive)
    {
        ListView list = archive.findViewById(R.id.archive_list);
        List<String> names = new ArrayList<>();
        // Reads the adapter rather than on-screen children, so rows out of view still count; the
        // ".." entry is a FileEntry as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileEntry) list.getAdapter().getItem(i)).getPath());
        }
        return names;
    }

    /** Taps the row with the given name. */
    private static void tap(FileArchiveActivity archive, String name)
    {
        ListView list = archive.findViewById(R.id.archive_list);
        // The name must be on a row: indexOf gives -1 otherwise and getView fails.
        int position = rows(archive).indexOf(name);
        // performItemClick needs a row view, so one is freshly built from the adapter; the
        // position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the row's action menu and picks the action with the given title. */
    private static void act(FileArchiveActivity archive, String name, int action)
    {
        ListView list = archive.findViewById(R.id.archive_list);
        int position = rows(archive).indexOf(name);
        // The context button's listener must be set in getView, since the click goes to a newly
        // built row view, not one on screen.
        list.getAdapter().getView(position, null, list).findViewById(R.id.archive_row_context).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = showingDialog();
        int index = 0;
        // Matches menu titles by their string; a title not in the menu runs the index past the end
        // and getItem throws.
        while (!picker.getListView().getAdapter().getItem(index).equals(archive.getString(action))) {
            index++;
        }
        shadowOf(picker).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Compares Id as a string, so numeric ids such as "12" and UUIDs both match; returns null when
     * no row has the id.
     */
    private static JsonObject row(String table, String id)
    {
        for (JsonObject row : server.rows(table)) {
            if (row.get("Id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void browsesIntoTheSeededFolder()
    {
        FileArchiveActivity archive = openArchive();
        assertEquals(List.of("Documents"), rows(archive));
        // The bim button stays off here; the bim test enables it by setting BimsyncEnabled on the
        // Property row before logging in.
        assertFalse(archive.findViewById(R.id.archive_button_bim).isEnabled());
        tap(archive, "Documents");
        assertEquals("/Documents", ((TextView) archive.findViewById(R.id.archive_label_path)).getText().toString());
        assertEquals(List.of("..", "handbook.png"), rows(archive));
    }

    @Test
    public void openedFileIsDownloadedAndHandedToAViewer() throws Exception
    {
        // Registers an activity that handles VIEW for image/png, so the app finds a viewer for the
        // opened file.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/png");
        packages.addIntentFilterForActivity(viewer, filter);

        FileArchiveActivity archive = openArchive();
        tap(archive, "Documents");
        tap(archive, "handbook.png");
        // Screens the sync started may still be on record before the viewer's intent.
        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call consumes one record, so the loop skips earlier screens
        // until a VIEW intent turns up; the array lets the lambda hand that intent out.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        Intent view = started[0];
        assertEquals("com.dorrolin.ajourdemo.provider", view.getData().getAuthority());
        // Read without closing: closing the provider's descriptor needs java.io opened to Robolectric.
        InputStream in = archive.getContentResolver().openInputStream(view.getData());
        // Equal bytes show that the file was downloaded and served through the app's provider.
        assertArrayEquals(server.file(HANDBOOK), in.readAllBytes());
    }

    @Test
    public void fileMadeAvailableOfflineIsDownloadedOnSync()
    {
        FileArchiveActivity archive = openArchive();
        tap(archive, "Documents");
        act(archive, "handbook.png", R.string.archive_action_available);
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = archive.findViewById(R.id.archive_list);
        // Index 1 because index 0 is the ".." row.
        assertEquals(FileEntry.ItemSource.Offline, ((FileEntry) list.getAdapter().getItem(1)).getSource());

        sync(archive);
        com.dorrolin.ajourdemo.dto.File handbook = new FileTable().findById(UUID.fromString(HANDBOOK), new String[0]);
        // The offline flag alone does not fetch the file; the check runs after the sync has
        // downloaded the original.
        assertTrue(new FileManager().isAvailableFor(handbook, ImageKind.Original));
    }

    @Test
    public void renamedAndDeletedFileReachesTheServer()
    {
        FileArchiveActivity archive = openArchive();
        tap(archive, "Documents");
        act(archive, "handbook.png", R.string.archive_action_rename);
        EditText name = (EditText) shadowOf(showingDialog()).getView();
        // The rename dialog shows the name without its extension, and the ".png" comes back on
        // save, as the "manual.png" row shows.
        assertEquals("handbook", name.getText().toString());
        name.setText("manual");
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("..", "manual.png"), rows(archive));

        act(archive, "manual.png", R.string.archive_action_delete);
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(".."), rows(archive));

        sync(archive);
        assertEquals("manual.png", row("File", HANDBOOK).get("Name").getAsString());
        // The delete reaches the server as a Deleted flag on the FileFolder link, while the File
        // row remains and carries the new name.
        assertTrue(row("FileFolder", "6f1c1a52-0000-4000-8000-0000000000f1").get("Deleted").getAsBoolean());
    }

    @Test
    public void fileSharedIntoTheAppIsSavedAndUploaded() throws IOException
    {
        FileArchiveActivity archive = openArchive();
        // Shares a copy of the handbook bytes from the cache folder, so the upload can be compared
        // against known content.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site-photo.png");
        byte[] content = server.file(HANDBOOK);
        Files.write(photo.toPath(), content);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        // A second archive screen, opened by the ACTION_SEND intent, handles the save, while the
        // first one is kept for the later sync.
        FileArchiveActivity save = Robolectric.buildActivity(FileArchiveActivity.class, send).setup().get();

        ListView properties = showingDialog().findViewById(R.id.widget_dialog_searchable_list);
        // The first dialog lists properties; its row 0 is picked before the folder is chosen.
        properties.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        tap(save, "Documents");
        click(save, R.id.archive_button_save);
        // Save only stores the file locally and closes the screen; the upload waits for the sync
        // below.
        assertTrue(save.isFinishing());

        sync(archive);
        tap(archive, "Documents");
        assertEquals(List.of("..", "handbook.png", "site-photo.png"), rows(archive));
        JsonObject uploaded = null;
        // The last row named site-photo.png wins; if there is none, uploaded stays null and the
        // next line fails.
        for (JsonObject file : server.rows("File")) {
            if (file.get("Name").getAsString().equals("site-photo.png")) {
                uploaded = file;
            }
        }
        String id = uploaded.get("Id").getAsString();
        assertArrayEquals(content, server.file(id));
        boolean linked = false;
        for (JsonObject link : server.rows("FileFolder")) {
            // The file counts as filed only if some FileFolder row links the new id to folder 61.
            linked |= link.get("FileId").getAsString().equals(id) && link.get("FolderId").getAsInt() == 61;
        }
        assertTrue(linked);
    }

    @Test
    public void fileSharedBeforeAnyoneLoggedInIsRefused()
    {
        // No user is logged in here, because the @Before step cleared the user and this test never
        // logs in.
        startLogin();
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/a.png"));
        FileArchiveActivity save = Robolectric.buildActivity(FileArchiveActivity.class, send).setup().get();
        // The share screen closes at once and explains this in a toast.
        assertTrue(save.isFinishing());
        assertEquals(save.getString(R.string.archive_login_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsFilesByPartOfTheirName()
    {
        FileArchiveActivity archive = openArchive();
        click(archive, R.id.archive_button_search);
        ((EditText) shadowOf(showingDialog()).getView()).setText("book");
        showingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Searched from the root, the result still includes handbook.png from Documents, so the
        // search is not limited to the open folder.
        assertEquals(List.of("handbook.png"), rows(archive));
    }

    @Test
    public void bimButtonLoadsTheViewerTheServerPrepared()
    {
        JsonObject property = row("Property", "12");
        property.addProperty("BimsyncEnabled", true);
        // The flag is written to the server before login, so the sync brings it to the device.
        server.put("Property", property);
        FileArchiveActivity archive = openArchive();
        click(archive, R.id.archive_button_bim);
        Intent intent = shadowOf(archive).getNextStartedActivity();
        // 12 is the Id of the Property row changed above.
        assertEquals(12, intent.getIntExtra("projectId", 0));

        BimActivity bim = Robolectric.buildActivity(BimActivity.class, intent).setup().get();
        // The WebView is held by the application, not by BimActivity, so it is read from there.
        WebView viewer = AjourApplication.getInstance().getWebView();
        // The viewer address arrives asynchronously, so the test waits for a load.
        waitFor(() -> shadowOf(viewer).getLastLoadedUrl() != null);
        String url = shadowOf(viewer).getLastLoadedUrl();
        String start = "http://" + systemAddress() + "/Bimviewer/#/Simple/6f1c1a52-0000-4000-8000-0000000000a0/6f1c1a52-0000-4000-8000-000000000001/";
        String end = "?callback=http://" + systemAddress();
        // The middle of the URL varies and is only required to be non-empty; the URL itself is the
        // failure message.
        assertTrue(url, url.startsWith(start) && url.endsWith(end) && url.length() > start.length() + end.length());

        bim.findViewById(R.id.bimview_header_cross).performClick();
        // The header cross closes the BIM screen.
        assertTrue(bim.isFinishing());
    }
}
