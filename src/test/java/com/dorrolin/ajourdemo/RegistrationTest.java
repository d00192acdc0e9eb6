package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.presenter.DrawingPresenter;

import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.ContactsActivity;
import com.dorrolin.ajourdemo.ui.activity.DrawingActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.PhotoViewerActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
//@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest extends AppTest
{
    private static final String BO = "6f1c1a52-0000-4000-8000-000000000002";

    private ConstructionMainActivity construction;

    /** Logs in as anna, syncs everything from the main screen, opens construction and taps the defect tile. */
    private RegistrationActivity openNewDefect()
    {
        MainActivity main = logIn("anna", "site-pass-1");
        forgetStartedActivities(main);
        click(main, R.id.main_button_settings);
        pick(0);
        runSync(main);
        click(main, R.id.main_button_construction);
        construction = start(ConstructionMainActivity.class, main);
        click(construction, R.id.construction_button_defect);
        return startRegistration(construction);
    }

    private void syncConstruction()
    {
        click(construction, R.id.constructionmain_toolbar_sync);
        runSync(construction);
    }

    /** Builds the activity that caller started for a result. */
    private static <T extends Activity> T start(Class<T> type, Activity caller)
    {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the registration screen that caller started, and gives it the window focus, as Android does. */
    private static RegistrationActivity startRegistration(Activity caller)
    {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RegistrationActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    /** Picks a row of the picker dialog on screen. */
    private static void pick(int index)
    {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    /** Answers the camera intent as a camera app does: writes a photo to EXTRA_OUTPUT, returns OK. */
    private static void takePhoto(Activity caller) throws Exception
    {
        Intent camera = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file that the FileProvider's "root" path names (a provider stream can't be closed under this JVM).
        BufferedImage photo = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(photo, "jpg", new java.io.File(output.getPath().substring("/root".length())));
        shadowOf(caller).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    private static List<JsonObject> rowsOf(String table, String column, String value)
    {
        List<JsonObject> rows = server.rows(table);
        rows.removeIf(row -> !row.has(column) || row.get(column).isJsonNull() || !row.get(column).getAsString().equals(value));
        return rows;
    }

    @Test
    public void newDefectWithPhotoCommentAndCoordinateIsSavedAndListed() throws Exception
    {
        RegistrationActivity registration = openNewDefect();
        click(registration, R.id.spinnerProjectlvl1);
        pick(0);
        click(registration, R.id.spinnerProjectlvl2);
        pick(0);
        type(registration, R.id.description, "Dripping valve");

        click(((ViewGroup) registration.findViewById(R.id.photoListButtonArea)).getChildAt(0));
        pick(0);
        takePhoto(registration);
        waitFor(() -> ((ViewGroup) registration.findViewById(R.id.drawingButtons)).getChildCount() > 1);

        type(registration, R.id.registration_comment_input_text, "Seen at the riser");
        click(registration, R.id.registration_comment_button_save);

        click(((ViewGroup) registration.findViewById(R.id.drawingButtons)).getChildAt(1));
        // The drawing screen opens in change-marks mode; it answers OK with the placed mark's pixel.
        Intent drawing = shadowOf(registration).getNextStartedActivityForResult().intent;
        assertEquals(DrawingPresenter.PresentationMode.ChangeMarks, drawing.getSerializableExtra("PresentationMode"));
        shadowOf(registration).receiveResult(drawing, Activity.RESULT_OK, new Intent().putExtra("Coordinates", new float[] {40, 10}));
        ShadowLooper.idleMainLooper();

        registration.onBackPressed();
        finish(registration, construction);
        syncConstruction();

        JsonObject saved = rowsOf("Registration", "Description", "Dripping valve").get(0);
        String id = saved.get("Id").getAsString();
        assertEquals(1, rowsOf("FileRegistration", "RegistrationId", id).size());
        assertEquals("Seen at the riser", rowsOf("RegistrationComment", "RegistrationId", id).get(0).get("Comment").getAsString());
        assertEquals(1, rowsOf("RegistrationCoordinate", "RegistrationId", id).size());
    }

    @Test
    public void registrationIsForwardedToAnotherCompanysUserAndTheForwardReachesTheStandIn()
    {
        RegistrationActivity registration = openNewDefect();
        type(registration, R.id.description, "Blocked drain");
        click(registration, R.id.spinnerProjectlvl1);
        pick(0);
        System.out.println("DEBUG forward enabled " + registration.findViewById(R.id.btnForward).isEnabled() + " visible " + registration.findViewById(R.id.btnForward).getVisibility());
        click(registration, R.id.btnForward);
        ContactsActivity contacts = start(ContactsActivity.class, registration);
        ExpandableListView list = contacts.findViewById(R.id.contacts_list);
        ExpandableListAdapter companies = list.getExpandableListAdapter();
        int pipeFitters = 0;
        while (!((TextView) companies.getGroupView(pipeFitters, false, null, list).findViewById(R.id.contacts_list_company_name)).getText().toString().equals("Pipe Fitters")) {
            pipeFitters++;
        }
        View bo = companies.getChildView(pipeFitters, 0, true, null, list);
        ((CheckBox) bo.findViewById(R.id.contacts_list_user_selected)).performClick();
        click(contacts, R.id.contacts_button_ok);
        assertTrue(contacts.isFinishing());
        finish(contacts, registration);
        registration.onBackPressed();
        finish(registration, construction);
        try { syncConstruction(); } catch (AssertionError e) { System.out.println("DEBUG commands " + server.commands()); throw e; }

        JsonObject command = server.commands().get(0);
        assertEquals("ForwardRegistration", command.get("CommandType").getAsString());
        assertEquals(BO, command.getAsJsonObject("CommandBody").getAsJsonArray("ForwardReceiverIds").get(0).getAsString());
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    private static void finish(Activity finished, Activity caller)
    {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static void click(View view)
    {
        if (view instanceof FramedSquareButton) {
            view = ((FramedSquareButton) view).getChildAt(0);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View view, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
