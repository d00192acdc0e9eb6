/*
 * Drives the registration screens through Robolectric as a user would, then checks what the sync
 * sent, using rowsOf and the server's recorded commands, or what the local database and photo
 * files hold. Most tests start from openNewDefect, which logs in, opens construction and keeps
 * that screen in a field; syncConstruction and the finish calls later reuse that field. Photos
 * come from answering the camera intent with a generated JPEG, so addPhoto needs the registration
 * screen open and runs before any step that needs a stored photo. The forward and new-defect flows
 * end by pressing back, handing control to construction and syncing, and only then assert.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import app.presenter.DrawingPresenter;

import app.data.access.FileManager;
import app.data.prefs.ImageKind;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.enums.FileContentState;
import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.ContactsActivity;
import com.dorrolin.ajourdemo.ui.activity.DrawingActivity;
import com.dorrolin.ajourdemo.ui.activity.PhotoViewerActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.KeyValueItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;


@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTest
{
    /**
     * Receiver id that the forward test expects as the first ForwardReceiverIds entry of the first
     * command the server records.
     */
    private static final String BO = "6f1c1a52-0000-4000-8000-000000000002";

    /**
     * Set by openNewDefect and used by syncConstruction and the finish calls; it stays null in the
     * copy test, which opens its registration another way.
     */
    private ConstructionMainActivity construction;

    /** Logs in as anna, syncs everything from the main screen, opens construction and taps the defect tile. */
    private RegistrationActivity openNewDefect()
    {
        construction = openConstruction(logIn("anna", "site-pass-1"));
        click(construction, R.id.construction_button_defect);
        return start(RegistrationActivity.class, construction);
    }

    /**
     * Needs openNewDefect to have run first, since it taps sync on the stored construction screen
     * and then runs the sync that tap asks for.
     */
    private void syncConstruction()
    {
        click(construction, R.id.constructionmain_toolbar_sync);
        runSync(construction);
    }

    /** Answers the camera intent as a camera app does: writes a photo to EXTRA_OUTPUT, returns OK. */
    private static void takePhoto(Activity caller) throws Exception
    {
        // The camera launch is the next activity started for a result; checking its action first
        // makes a wrong intent fail here rather than later.
        Intent camera = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app chooses the output Uri, and the photo must be written there, because the result
        // passed back below carries no data intent.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = caller.getContentResolver().openOutputStream(output)) {
            // A new 320x240 BufferedImage is all black, so every red channel is 0; the draw test
            // relies on this when it reads the centre pixel 160,120.
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(caller).receiveResult(camera, Activity.RESULT_OK, null);
        // Idling the main looper delivers the result to the caller before the helper returns.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first photo slot, picks the camera and takes a photo; waits until it is stored and shown. */
    private static void addPhoto(RegistrationActivity registration) throws Exception
    {
        // Child 0 of the photo area is the add slot while no photo exists; pick(0) takes the first
        // entry of the source picker.
        click(((ViewGroup) registration.findViewById(R.id.photoListButtonArea)).getChildAt(0));
        pick(0);
        takePhoto(registration);
        // Storing the photo shows a fragment tagged spinner, so its removal marks the photo as
        // stored and shown.
        waitFor(() -> registration.getFragmentManager().findFragmentByTag("spinner") == null);
        // No to taking another photo.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Flushes the No click so the dialog is gone before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a defect with both project levels, a description, a photo, a saved comment and one
     * coordinate mark, then checks the synced rows and the count on the project list.
     */
    @Test
    public void newDefectWithPhotoCommentAndCoordinateIsSavedAndListed() throws Exception
    {
        RegistrationActivity registration = openNewDefect();
        click(registration, R.id.spinnerProjectlvl1);
        pick(0);
        click(registration, R.id.spinnerProjectlvl2);
        pick(0);
        type(registration, R.id.description, "Dripping valve");

        addPhoto(registration);

        type(registration, R.id.registration_comment_input_text, "Seen at the riser");
        click(registration, R.id.registration_comment_button_save);

        // The photo must be added before this step; in SyncTest the drawingButtons child count
        // only passes 1 once a photo has arrived.
        click(((ViewGroup) registration.findViewById(R.id.drawingButtons)).getChildAt(1));
        // The drawing screen opens in change-marks mode; a tap places the mark and OK hands it back.
        DrawingActivity drawing = start(DrawingActivity.class, registration);
        assertEquals(DrawingPresenter.PresentationMode.ChangeMarks, drawing.getIntent().getSerializableExtra("PresentationMode"));
        // The tap at 40,10 places the mark whose X is checked after the sync as 40.
        tapDrawing(drawing, 40, 10);
        click(drawing, R.id.drawingviewer_button_ok);
        finish(drawing, registration);

        // Back leaves the registration; the asserts below run only after the construction sync
        // that follows.
        registration.onBackPressed();
        finish(registration, construction);
        syncConstruction();

        // The description picks out the new defect; its Id then ties exactly one photo link, the
        // comment and one mark to it.
        JsonObject saved = rowsOf("Registration", "Description", "Dripping valve").get(0);
        String id = saved.get("Id").getAsString();
        assertEquals(1, rowsOf("FileRegistration", "RegistrationId", id).size());
        assertEquals("Seen at the riser", rowsOf("RegistrationComment", "RegistrationId", id).get(0).get("Comment").getAsString());
        List<JsonObject> marks = rowsOf("RegistrationCoordinate", "RegistrationId", id);
        assertEquals(1, marks.size());
        // A delta of 0.5 accepts any X from 39.5 to 40.5, since X is read as a float.
        assertEquals(40, marks.get(0).get("X").getAsFloat(), 0.5);

        // The project list counts it under its building (the seed has 4 defects there).
        click(construction, R.id.constructionmain_toolbar_project);
        ProjectActivity project = Robolectric.buildActivity(ProjectActivity.class, shadowOf(construction).getNextStartedActivity()).setup().get();
        ListView list = project.findViewById(R.id.project_list_drawing);
        // Waits because the list may fill after setup; projectRows turns each row into key=value
        // for the comparison.
        waitFor(() -> projectRows(list).contains("Building A=5 defects"));
    }

    /**
     * Flattens each adapter item to key=value, for example Building A=5 defects; an item that is
     * not a KeyValueItem becomes an empty string, so positions still match the adapter.
     */
    private static List<String> projectRows(ListView list)
    {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            rows.add(item instanceof KeyValueItem ? ((KeyValueItem) item).getKey() + "=" + ((KeyValueItem) item).getValue() : "");
        }
        return rows;
    }

    /**
     * Forwards a new defect to one user of the Pipe Fitters company and checks that the first
     * command the server received names BO as its receiver.
     */
    @Test
    public void registrationIsForwardedToAnotherCompanysUserAndTheForwardReachesTheStandIn() throws Exception
    {
        RegistrationActivity registration = openNewDefect();
        type(registration, R.id.description, "Blocked drain");
        addPhoto(registration);
        View forward = registration.findViewById(R.id.btnForward);
        // After a description and a photo, forwarding must be both enabled and visible.
        assertTrue(forward.isEnabled() && forward.getVisibility() == View.VISIBLE);
        click(forward);
        ContactsActivity contacts = start(ContactsActivity.class, registration);
        ExpandableListView list = contacts.findViewById(R.id.contacts_list);
        ExpandableListAdapter companies = list.getExpandableListAdapter();
        // Builds each group view straight from the adapter to read the company name, counting up
        // from 0 until it reads Pipe Fitters.
        int pipeFitters = 0;
        while (!((TextView) companies.getGroupView(pipeFitters, false, null, list).findViewById(R.id.contacts_list_company_name)).getText().toString().equals("Pipe Fitters")) {
            pipeFitters++;
        }
        // Child 0 of that company is the user to select; ticking its checkbox before OK makes it
        // the forward receiver.
        View bo = companies.getChildView(pipeFitters, 0, true, null, list);
        ((CheckBox) bo.findViewById(R.id.contacts_list_user_selected)).performClick();
        click(contacts, R.id.contacts_button_ok);
        // OK must finish the contacts screen before its result is handed back.
        assertTrue(contacts.isFinishing());
        finish(contacts, registration);
        registration.onBackPressed();
        finish(registration, construction);
        syncConstruction();

        // Only the first recorded command is checked, so the forward has to be the first command
        // this sync sends.
        JsonObject command = server.commands().get(0);
        assertEquals("ForwardRegistration", command.get("CommandType").getAsString());
        assertEquals(BO, command.getAsJsonObject("CommandBody").getAsJsonArray("ForwardReceiverIds").get(0).getAsString());
    }

    /**
     * Adds a photo to seeded registration 1, copies it, and checks the photo rows of every
     * registration described Crack in the slab.
     */
    @Test
    public void aCopiedRegistrationsPhotoKeepsItsLength() throws Exception
    {
        RegistrationActivity registration = openRegistration(1);
        addPhoto(registration);
        click(registration, R.id.btnRegistrationCopy);
        // Confirms the copy dialog with its positive button.
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        try (Cursor photos = AjourApplication.getInstance().getDatabase().rawQuery(
                "SELECT File.Length FROM File JOIN FileRegistration ON FileRegistration.FileId = File.Id"
                        + " JOIN Registration ON Registration.Id = FileRegistration.RegistrationId WHERE Registration.Description = ?",
                new String[]{"Crack in the slab"})) {
            // The join reaches File through FileRegistration from every registration with that
            // description, so the original and its copy both count; two rows are expected, each
            // with Length above 0.
            assertEquals(2, photos.getCount());
            while (photos.moveToNext()) {
                assertTrue(photos.getLong(0) > 0);
            }
        }
    }

    /**
     * NATIVE graphics mode makes bitmaps hold real pixels, so the drawn colour can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoIsOpenedInDrawModeAndSaved() throws Exception
    {
        RegistrationActivity registration = openNewDefect();
        type(registration, R.id.description, "Cracked tile");
        addPhoto(registration);
        // With a photo stored, child 0 of the photo area opens the viewer instead of the source
        // picker.
        click(((ViewGroup) registration.findViewById(R.id.photoListButtonArea)).getChildAt(0));
        PhotoViewerActivity viewer = start(PhotoViewerActivity.class, registration);
        // The FileId extra leads back to the File row, whose path for each ImageKind is read after
        // saving.
        String fileId = viewer.getIntent().getSerializableExtra("FileId").toString();
        FileManager files = new FileManager();
        File photo = files.findFile(UUID.fromString(fileId));

        click(viewer, R.id.photoviewer_button_draw);
        // The stroke's midpoint is 160,120, the centre of the 320x240 photo and the pixel checked
        // below.
        drawStroke(viewer, 40, 40, 280, 200);
        click(viewer, R.id.photoviewer_button_save);

        // The untouched photo is kept as the Clean copy; the Original now carries the red stroke.
        Bitmap clean = BitmapFactory.decodeFile(files.getFilePath(photo, ImageKind.Clean));
        Bitmap drawn = BitmapFactory.decodeFile(files.getFilePath(photo, ImageKind.Original));
        // The photo started black, so Clean keeps red below 50, while red above 200 in Original
        // shows the stroke.
        assertTrue(Color.red(drawn.getPixel(160, 120)) > 200 && Color.red(clean.getPixel(160, 120)) < 50);
        // Saving marks the file Augmented, and the draw button is visible again afterwards.
        assertEquals(FileContentState.Augmented, files.getStatus(photo).getFileContentState());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.photoviewer_button_draw).getVisibility());
    }
}
