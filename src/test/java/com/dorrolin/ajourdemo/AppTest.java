package com.dorrolin.ajourdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.db.BaseDatabaseHelper;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.sync.SyncService;
import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.CreateSystem;
import com.dorrolin.ajourdemo.ui.activity.DrawingActivity;
import com.dorrolin.ajourdemo.ui.activity.LoginActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.PhotoViewerActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.widget.AjourImageViewer;
import com.dorrolin.ajourdemo.ui.widget.PointViewer;
import com.dorrolin.ajourdemo.ui.widget.SketchPathViewer;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in web service for each test class, and points the app's fixed database folder
 * at the one the Android framework gives this test, as it is on a device.
 */
public abstract class AppTest
{
    protected static StandInServer server;

    /** The project screen openRegistration goes from, opened on first use. */
    protected ProjectActivity project;

    /** The controller of the project screen openProject opened last. */
    protected static ActivityController<ProjectActivity> projectScreen;

    @BeforeClass
    public static void startServer() throws IOException
    {
        server = new StandInServer(0);
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop();
    }

    @Before
    public void useTheFrameworksDatabaseFolder()
    {
        Context context = RuntimeEnvironment.getApplication();
        File folder = context.getDatabasePath("System").getParentFile();
        folder.mkdirs();
        BaseDatabaseHelper.DATABASE_DIR = folder.getPath() + "/";
        AjourApplication.getInstance().setUser(null);
        AjourApplication.getInstance().setSystem(null);
    }

    /** The address a user types to reach the stand-in. */
    protected static String systemAddress()
    {
        return "demo.staging.example:" + server.getPort();
    }

    /** Runs the main looper until the condition holds, letting background tasks finish. */
    protected static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(Activity activity, int id, String text)
    {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id)
    {
        click(activity.findViewById(id));
    }

    /**
     * Touches the view as a finger does: down and up at its centre, dispatched to its window (the
     * activity's decor view), after scrolling it into view. A view not on screen (in a closed
     * drawer) is clicked directly.
     */
    protected static void click(View view)
    {
        if (!view.isShown()) {
            view.performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the launcher screen, LoginActivity, and waits until it has read the stored systems: it
     * shows them, with its copyright line, once the database task has handed its result to the main
     * thread (the database version alone is set in the background before that).
     */
    protected static LoginActivity startLogin()
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ((TextView) login.findViewById(R.id.login_label_copyright)).length() > 0);
        return login;
    }

    /** Login's settings button, then the picker row at index (0 create system, 1 remove system). */
    protected static void pickSetting(LoginActivity login, int index)
    {
        click(login, R.id.login_button_settings);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    /** Opens CreateSystem through Login's settings picker, as the user does. */
    protected static CreateSystem openCreateSystem(LoginActivity login)
    {
        pickSetting(login, 0);
        Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CreateSystem.class, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it, as Android does. */
    protected static void returnResult(Activity finished, Activity caller)
    {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Starts Login and adds the stand-in's system through the settings picker and CreateSystem. */
    protected static LoginActivity addSystem()
    {
        LoginActivity login = startLogin();
        CreateSystem create = openCreateSystem(login);
        type(create, R.id.systemUrl, systemAddress());
        click(create, R.id.createsystem_button_create);
        waitFor(create::isFinishing);
        returnResult(create, login);
        return login;
    }

    /** Adds the stand-in's system, then logs in as a first-time user; returns the started MainActivity. */
    protected static MainActivity logIn(String username, String password)
    {
        return logIn(addSystem(), username, password);
    }

    /**
     * Types the credentials on Login and clicks login; answers yes to remembering the password,
     * runs the first login's Basic sync screen (and the SyncService it starts) to its end, and
     * returns the started MainActivity.
     */
    protected static MainActivity logIn(LoginActivity login, String username, String password)
    {
        forgetStartedActivities(login);
        type(login, R.id.login_edit_username, username);
        type(login, R.id.login_edit_password, password);
        click(login, R.id.login_button_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || showingDialog() != null);
        if (showingDialog() != null) {
            answerDialog(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        if (shadowOf(login).peekNextStartedActivity().getComponent().getClassName().equals(SyncActivity.class.getName())) {
            runSync(login);
        }
        Intent main = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Runs the SyncActivity that caller started (pressing its OK where the sync waits for it), and
     * the SyncService that it starts, to the end.
     */
    protected static SyncActivity runSync(Activity caller)
    {
        SyncActivity sync = startSync(caller);
        waitFor(sync::isFinishing);
        returnResult(sync, caller);
        return sync;
    }

    /** Opens the SyncActivity that caller started, presses its OK where shown, and starts the SyncService it asks for. */
    protected static SyncActivity startSync(Activity caller)
    {
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, intent).setup().get();
        View ok = sync.findViewById(R.id.sync_button_ok);
        if (ok.getVisibility() == View.VISIBLE && ok.isEnabled()) {
            click(sync, R.id.sync_button_ok);
        }
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SyncService.class, service).create().startCommand(0, 1);
        return sync;
    }

    /** Drops the record of activities started so far, so that the next one started is the next on record. */
    protected static void forgetStartedActivities(Activity activity)
    {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, _NEGATIVE) of the alert dialog on screen. */
    protected static void answerDialog(int which)
    {
        showingDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the drawing at a point of the blueprint image, as a finger does. */
    protected static void tapDrawing(DrawingActivity drawing, float x, float y)
    {
        PointViewer viewer = drawing.findViewById(R.id.drawingviewer_pointView);
        drawUntilReady(viewer);
        PointF at = viewer.sourceToViewCoord(x, y);
        long now = SystemClock.uptimeMillis();
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Draws the viewer until its image is loaded, as the screen does on every frame. */
    protected static void drawUntilReady(AjourImageViewer viewer)
    {
        Canvas screen = new Canvas(Bitmap.createBitmap(viewer.getWidth(), viewer.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            viewer.draw(screen);
            return viewer.isReady();
        });
    }

    /** Draws a stroke across the photo from one source point to another, as a finger does. */
    protected static void drawStroke(PhotoViewerActivity viewer, float x1, float y1, float x2, float y2)
    {
        SketchPathViewer sketch = viewer.findViewById(R.id.photoviewer_zoomView);
        drawUntilReady(sketch);
        PointF from = sketch.sourceToViewCoord(x1, y1);
        PointF to = sketch.sourceToViewCoord(x2, y2);
        long now = SystemClock.uptimeMillis();
        sketch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        sketch.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (from.x + to.x) / 2, (from.y + to.y) / 2, 0));
        sketch.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, to.x, to.y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The alert dialog on screen (not a progress spinner), or null. */
    protected static AlertDialog showingDialog()
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
    }

    /** Builds the activity that caller started for a result, and gives it the window focus, as Android does. */
    protected static <T extends Activity> T start(Class<T> type, Activity caller)
    {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    protected static void finish(Activity finished, Activity caller)
    {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Picks a row of the picker dialog on screen. */
    protected static void pick(int index)
    {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    /** Types text into the input dialog on screen and presses OK. */
    protected static void answerInput(String text)
    {
        AlertDialog dialog = showingDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in's rows of the table whose column holds the value. */
    protected static List<JsonObject> rowsOf(String table, String column, String value)
    {
        List<JsonObject> rows = server.rows(table);
        rows.removeIf(row -> !row.has(column) || row.get(column).isJsonNull() || !row.get(column).getAsString().equals(value));
        return rows;
    }

    /** Syncs everything from the main screen the login opened, and opens construction. */
    protected static ConstructionMainActivity openConstruction(MainActivity main)
    {
        forgetStartedActivities(main);
        click(main, R.id.main_button_settings);
        pick(0);
        runSync(main);
        click(main, R.id.main_button_construction);
        return start(ConstructionMainActivity.class, main);
    }

    /** Logs in as anna, syncs everything from the main screen, and opens the project from construction. */
    protected static ProjectActivity openProject()
    {
        ConstructionMainActivity construction = openConstruction(logIn("anna", "site-pass-1"));
        click(construction, R.id.constructionmain_toolbar_project);
        projectScreen = Robolectric.buildActivity(ProjectActivity.class, shadowOf(construction).getNextStartedActivity()).setup();
        ProjectActivity project = projectScreen.get();
        forgetStartedActivities(project);
        return project;
    }

    /** Goes to the registration with that number from the project screen (opening the project first). */
    protected RegistrationActivity openRegistration(int number)
    {
        if (project == null) {
            project = openProject();
        }
        click(project, R.id.project_button_goto);
        answerInput(Integer.toString(number));
        return start(RegistrationActivity.class, project);
    }
}
