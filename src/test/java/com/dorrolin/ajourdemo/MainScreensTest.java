/*
 * Robolectric tests that drive the main menu, the construction main screen, settings and the
 * create-project screen by tapping their views. Each test checks which activity every tap starts
 * and with which extras, then checks saved preferences, local tables and the rows the server
 * object holds. Every test begins with logIn as anna. openConstruction and openSettings build each
 * next screen with Robolectric from the intent the previous screen started, so the screens are
 * real activities. The helpers idle the main looper after a tap so posted work and dialogs exist
 * before the next assertion.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.access.ProjectLevelRepositoryImpl;
import app.data.dao.PropertyTable;
import app.data.prefs.SharedPrefs;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.CreateProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.LoginActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.SettingsActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.activity.TaskGroupActivity;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends AppTest
{
    /**
     * Key under which the server keeps anna's uploaded database copies; the export test looks up
     * server.rescued(USER_ID, "0", "System") with it, so it must be the logged-in user's id.
     */
    private static final String USER_ID = "6f1c1a52-0000-4000-8000-000000000001";

    /**
     * One test moves the Joda clock three hours ahead. Resetting it after every test keeps later
     * tests from starting with a shifted "now".
     */
    @After
    public void realTime()
    {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void mainMenuShowsTheUserAndOpensConstructionMaintenanceSyncAndLogout()
    {
        MainActivity main = logIn("anna", "site-pass-1");
        assertEquals("anna", ((TextView) main.findViewById(R.id.main_label_username)).getText().toString());
        // The construction tap is checked by the intent alone; the activity itself is not built
        // here.
        click(main, R.id.main_button_construction);
        assertStarted(main, ConstructionMainActivity.class);
        assertTrue(main.findViewById(R.id.main_button_facility).isEnabled());
        click(main, R.id.main_button_facility);
        assertStarted(main, TaskGroupActivity.class);
        // Settings menu item 0 starts a sync of type All. Item 1 logs out, which finishes the main
        // screen and clears the application's auth.
        pickMainSetting(main, 0);
        // assertStarted takes the next queued start, so each call checks one start in the order
        // the taps made them.
        assertEquals(SyncType.All, assertStarted(main, SyncActivity.class).getSerializableExtra("SyncType"));
        pickMainSetting(main, 1);
        assertTrue(main.isFinishing());
        assertNull(AjourApplication.getInstance().getAuth());
    }

    @Test
    public void constructionMainListsThePropertyAndOpensTilesToolbarAndSyncReminder()
    {
        ConstructionMainActivity construction = openConstruction();
        assertEquals("Harbour House", ((TextView) construction.findViewById(R.id.construction_properties_spinner)).getText().toString());
        assertEquals("Main Builders", ((TextView) construction.findViewById(R.id.construction_label_company)).getText().toString());
        assertTrue(construction.findViewById(R.id.construction_button_defect).isEnabled());
        click(construction, R.id.construction_button_defect);
        Intent registration = assertStarted(construction, RegistrationActivity.class);
        assertEquals(RegistrationTypeEnum.Defect, registration.getSerializableExtra("RegistrationType"));
        // The construction screen passes the shown property's id, 12, on as CustomerPropertyId.
        // The settings and archive screens get the same value.
        assertEquals(12, registration.getIntExtra("CustomerPropertyId", -1));
        click(construction, R.id.constructionmain_toolbar_project);
        assertStarted(construction, ProjectActivity.class);
        click(construction, R.id.constructionmain_toolbar_archive);
        assertStarted(construction, FileArchiveActivity.class);
        click(construction, R.id.constructionmain_toolbar_settings);
        assertEquals(12, assertStarted(construction, SettingsActivity.class).getIntExtra("PropertyId", -1));
        click(construction, R.id.constructionmain_toolbar_sync);
        assertEquals(SyncType.Construction, assertStarted(construction, SyncActivity.class).getSerializableExtra("SyncType"));

        // Three hours without a sync: the next half-hourly check asks to sync.
        assertNull(showingDialog());
        DateTimeUtils.setCurrentMillisOffset(Duration.ofHours(3).toMillis());
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.MINUTES);
        // The reminder's positive button starts a Construction sync, the same type as the
        // toolbar's sync button.
        answerShowingDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SyncType.Construction, assertStarted(construction, SyncActivity.class).getSerializableExtra("SyncType"));
    }

    @Test
    public void settingsSaveSyncedLevelsPhotoScaleLanguageAndForgetThePassword()
    {
        SettingsActivity settings = openSettings(openConstruction());
        // Settings row 0 shows the synced project levels; group 0 of its list is the building.
        settingsRow(settings, 0);
        ExpandableListView levels = settings.findViewById(R.id.settings_projectlevels_list);
        // The group view is built from the adapter rather than taken from the list's children, so
        // it exists without a layout pass.
        CheckBox building = levels.getExpandableListAdapter().getGroupView(0, false, null, levels)
                .findViewById(R.id.settings_projectlevels_first_selected);
        // Before the change, property 12 has three synced level ids.
        assertEquals(3, new ProjectLevelRepositoryImpl().findSyncedIds(12).size());
        // Unchecking asks for confirmation; the change is only stored after the OK button, when
        // findSyncedIds(12) goes from 3 ids to none.
        building.setChecked(false);
        answerShowingDialog(DialogInterface.BUTTON_POSITIVE);
        click(settings, R.id.settings_button_ok);
        assertTrue(new ProjectLevelRepositoryImpl().findSyncedIds(12).isEmpty());

        // Row 1 holds the photo setting; after OK it is stored as the "ScaleFoto" default.
        settingsRow(settings, 1);
        ((CheckBox) settings.findViewById(R.id.settings_photo_scale)).setChecked(true);
        click(settings, R.id.settings_button_ok);
        assertTrue(SharedPrefs.DefaultsStore.getDefaults().getBoolean("ScaleFoto", false));

        // Row 5 removes the saved password from the user prefs, but only after its dialog is
        // confirmed.
        assertNotNull(SharedPrefs.DefaultsStore.getUserPrefs().getStringValue("Password"));
        settingsRow(settings, 5);
        answerShowingDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(SharedPrefs.DefaultsStore.getUserPrefs().getStringValue("Password"));

        // Row 2 is support: the dial button asks first, and the positive answer starts an
        // ACTION_DIAL intent. The back button then closes that panel before the next row.
        settingsRow(settings, 2);
        click(settings, R.id.settings_support_dial);
        answerShowingDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_DIAL, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.settings_button_back);

        // Row 4 lists languages. Picking item 1 and confirming two dialogs stores "da", switches
        // the activity's locale and sends the user back to the login screen.
        settingsRow(settings, 4);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answerShowingDialog(DialogInterface.BUTTON_POSITIVE);
        answerShowingDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("da", SharedPrefs.DefaultsStore.getDefaults().getStringValue("Language"));
        assertEquals("da", settings.getResources().getConfiguration().locale.getLanguage());
        assertStarted(settings, LoginActivity.class);
    }

    @Test
    public void settingsExportTheDatabasesAndImportThemBack() throws Exception
    {
        SettingsActivity settings = openSettings(openConstruction());
        // Row 3 holds export and import. Export sends the "System" database to the server in the
        // background, so the test polls until the copy arrives and then compares its byte count
        // with the local file.
        settingsRow(settings, 3);
        click(settings, R.id.settings_advanced_export);
        waitFor(() -> server.rescued(USER_ID, "0", "System") != null);
        File system = AjourApplication.getContext().getDatabasePath("System");
        assertEquals(system.length(), server.rescued(USER_ID, "0", "System").length);

        // Deleting the local file and importing must bring it back at the uploaded length. The
        // length is polled because the file may exist before it is fully written.
        assertTrue(system.delete());
        click(settings, R.id.settings_advanced_import);
        waitFor(system::exists);
        waitFor(() -> system.length() == server.rescued(USER_ID, "0", "System").length);
    }

    @Test
    public void createProjectAddsItOnTheServerSyncsAndOffersItInConstructionMain()
    {
        ConstructionMainActivity construction = openConstruction();
        SettingsActivity settings = openSettings(construction);
        // Settings row 6 starts the create-project screen, which is then built from that intent.
        settingsRow(settings, 6);
        Intent intent = assertStarted(settings, CreateProjectActivity.class);
        CreateProjectActivity create = Robolectric.buildActivity(CreateProjectActivity.class, intent).setup().get();

        // OK with no name only shows a dialog: the server still has its single Property row.
        click(create, R.id.filter_button_ok);
        assertNotNull(showingDialog());
        assertEquals(1, server.rows("Property").size());
        showingDialog().dismiss();

        // Clearing earlier starts lets the peek below see only the start caused by the save.
        forgetStartedActivities(create);
        type(create, R.id.project_name, "Pier Seven");
        click(create, R.id.filter_button_ok);
        // The save starts a NewProject sync from the background, so the test waits for the start.
        // runSync then finishes the create screen and leaves property 13 in the local table.
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(SyncType.NewProject, shadowOf(create).peekNextStartedActivity().getSerializableExtra("SyncType"));
        runSync(create);
        assertTrue(create.isFinishing());
        assertNotNull(new PropertyTable().findById(13, new String[0]));

        // Handing the settings intent's result back to the construction screen makes it reload its
        // properties; the spinner then shows the new project.
        shadowOf(construction).receiveResult(settings.getIntent(), Activity.RESULT_OK, null);
        assertEquals("Pier Seven", ((TextView) construction.findViewById(R.id.construction_properties_spinner)).getText().toString());
    }

    // Helpers

    private static ConstructionMainActivity openConstruction()
    {
        // Logs in and builds the construction screen from the intent the main menu started, so
        // setup runs with the same extras as the real start.
        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_construction);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ConstructionMainActivity.class, intent).setup().get();
    }

    private static SettingsActivity openSettings(ConstructionMainActivity construction)
    {
        // Consumes the settings start from the construction screen's queue, so a later
        // assertStarted on that screen sees only newer starts.
        click(construction, R.id.constructionmain_toolbar_settings);
        Intent intent = shadowOf(construction).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static void settingsRow(SettingsActivity settings, int position)
    {
        // The row is clicked with a null view and with its position as the id. Idling afterwards
        // lets the row's panel or dialog appear.
        ListView list = settings.findViewById(R.id.settings_list);
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void pickMainSetting(MainActivity main, int index)
    {
        // Opens the settings menu dialog and picks an item by index: 0 starts a full sync and 1
        // logs out.
        click(main, R.id.main_button_settings);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    private static void answerShowingDialog(int button)
    {
        // Fails with a NullPointerException when no dialog is showing; the looper idle runs
        // whatever the button posted.
        showingDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next activity the given one started, checked to be of the given class. */
    private static Intent assertStarted(Activity activity, Class<?> started)
    {
        // A null intent means nothing was started since the last take. The class is compared by
        // name on the intent's component.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
