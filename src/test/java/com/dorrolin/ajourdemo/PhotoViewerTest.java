/*
 * Robolectric tests of the photo viewer's drawing layer on a registration's photo. openPhoto makes
 * the photo through the registration's camera flow: it writes a black JPEG through the content
 * resolver to the EXTRA_OUTPUT uri, declines a second photo, then opens the viewer and looks up
 * the File from the viewer's "FileId" extra. The registration, viewer, files and photo fields it
 * sets are read by every other helper, so it must run first. Assertions check pixels of the saved
 * Original image, the viewer's path count, and the local and server rows. Native graphics mode
 * gives real bitmap pixels to check.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import app.data.access.FileManager;
import app.data.dao.FileRegistrationTable;
import app.data.prefs.ImageKind;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.ui.activity.PhotoViewerActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.widget.SketchPathViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import javax.imageio.ImageIO;

/** The photo viewer of a registration's photo: drawing colours, undo, reset, cancel and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest extends AppTest
{
    private FileManager files;
    private RegistrationActivity registration;
    private PhotoViewerActivity viewer;
    private File photo;

    /** Registration 1 gets a black 320x240 photo from the camera; then its photo is opened. */
    private void openPhoto() throws Exception
    {
        // The camera source is item 0 of the slot's picker. The result intent carries no data,
        // because the photo is already at the output uri.
        registration = openRegistration(1);
        click(photoSlot());
        pick(0);
        Intent camera = shadowOf(registration).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = registration.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(registration).receiveResult(camera, Activity.RESULT_OK, null);
        // The "spinner" fragment is present while the photo is being processed, so its removal
        // marks the photo as stored.
        waitFor(() -> registration.getFragmentManager().findFragmentByTag("spinner") == null);
        // No to taking another photo.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Once the slot has a photo, tapping it opens the viewer instead of the picker.
        click(photoSlot());
        viewer = start(PhotoViewerActivity.class, registration);
        files = new FileManager();
        photo = files.findFile((UUID) viewer.getIntent().getSerializableExtra("FileId"));
    }

    /** Saves the registration with the back key and syncs from the project screen. */
    private void closeAndSync()
    {
        // Back saves the registration, and finish hands its result to the project screen. The
        // project screen's sync then sends local changes to the server.
        registration.onBackPressed();
        finish(registration, project);
        click(project, R.id.project_button_sync);
        runSync(project);
    }

    private View photoSlot()
    {
        // Child 0 of the photo button area is the first photo's slot.
        return ((ViewGroup) registration.findViewById(R.id.photoListButtonArea)).getChildAt(0);
    }

    private Bitmap savedPhoto()
    {
        // Decodes the Original kind, the image that save writes the strokes into.
        return BitmapFactory.decodeFile(files.getFilePath(photo, ImageKind.Original));
    }

    private int pathCount()
    {
        // Counts the strokes the zoom view currently holds, including unsaved ones.
        return ((SketchPathViewer) viewer.findViewById(R.id.photoviewer_zoomView)).getPathCount();
    }

    @Test
    public void colourSetsTheNextStrokeUndoDropsTheLastAndResetDropsAll() throws Exception
    {
        openPhoto();
        // The draw button switches the viewer into drawing mode; the first stroke uses the
        // starting colour, which the pixel check finds red.
        click(viewer, R.id.photoviewer_button_draw);
        drawStroke(viewer, 20, 60, 300, 60);
        // The colour button opens the slider; its second colour is blue.
        click(viewer, R.id.photoviewer_button_color);
        click(viewer.findViewById(R.id.colorMenuContent).findViewWithTag(101));
        drawStroke(viewer, 20, 120, 300, 120);
        drawStroke(viewer, 20, 180, 300, 180);
        // Undo drops only the third stroke, leaving two paths, so the saved image has no blue at y
        // = 180.
        click(viewer, R.id.photoviewer_button_undo);
        assertEquals(2, pathCount());
        click(viewer, R.id.photoviewer_button_save);

        Bitmap drawn = savedPhoto();
        // x = 160 lies on all three horizontal strokes, which run from x = 20 to 300; each y picks
        // one stroke.
        int first = drawn.getPixel(160, 60);
        int second = drawn.getPixel(160, 120);
        assertTrue(Color.red(first) > 200 && Color.blue(first) < 50);
        assertTrue(Color.blue(second) > 200 && Color.red(second) < 50);
        assertTrue(Color.blue(drawn.getPixel(160, 180)) < 50);

        // Reset drops the new stroke and the saved ones: the photo goes back to its clean copy.
        click(viewer, R.id.photoviewer_button_draw);
        // A new unsaved stroke is drawn first, so the reset has to drop both unsaved and saved
        // work.
        drawStroke(viewer, 20, 200, 300, 200);
        click(viewer, R.id.photoviewer_button_reset);
        assertEquals(0, pathCount());
        // The screen shows the clean copy before the next tap.
        drawUntilReady(viewer.findViewById(R.id.photoviewer_zoomView));
        click(viewer, R.id.photoviewer_button_save);
        Bitmap reset = savedPhoto();
        // After reset and save, neither the red row nor the blue row keeps its colour.
        assertTrue(Color.red(reset.getPixel(160, 60)) < 50 && Color.blue(reset.getPixel(160, 120)) < 50);
    }

    @Test
    public void cancelLeavesTheStoredPhotoUnchanged() throws Exception
    {
        openPhoto();
        // The Original file's bytes are read before drawing, so cancel can be checked byte for
        // byte.
        String original = files.getFilePath(photo, ImageKind.Original);
        byte[] before = Files.readAllBytes(Paths.get(original));

        click(viewer, R.id.photoviewer_button_draw);
        drawStroke(viewer, 40, 40, 280, 200);
        click(viewer, R.id.photoviewer_button_cancel);

        assertArrayEquals(before, Files.readAllBytes(Paths.get(original)));
        // Cancel leaves no Clean copy, removes the strokes, and shows the draw button again.
        assertFalse(files.isAvailableFor(photo, ImageKind.Clean));
        assertEquals(0, pathCount());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.photoviewer_button_draw).getVisibility());
    }

    @Test
    public void deleteRemovesThePhotoFromTheRegistrationAndTheStandIn() throws Exception
    {
        // The photo is synced first, then the registration is opened again and the photo deleted.
        openPhoto();
        // The photo is first synced: the viewer is closed with back, its result goes to the
        // registration, and the registration is saved and synced.
        viewer.onBackPressed();
        finish(viewer, registration);
        closeAndSync();
        // The FileRegistration row linking the photo is found on the server by FileId; its Id is
        // used after the delete.
        String fileRegistration = rowsOf("FileRegistration", "FileId", photo.getId().toString()).get(0).get("Id").getAsString();
        registration = openRegistration(1);
        click(photoSlot());
        viewer = start(PhotoViewerActivity.class, registration);
        click(viewer, R.id.photoviewer_button_delete);
        // The confirm dialog is kept so the later check can tell a new dialog from it.
        AlertDialog confirm = showingDialog();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(viewer.isFinishing());
        finish(viewer, registration);

        // The slot offers a new photo again instead of opening the viewer.
        click(photoSlot());
        // With the photo gone, the slot starts no activity and shows a different dialog, the
        // new-photo picker.
        assertNull(shadowOf(registration).getNextStartedActivityForResult());
        assertTrue(showingDialog() != null && showingDialog() != confirm);
        // Delete only marks the local rows as deleted; the sync then carries Deleted = true to
        // both server rows.
        assertTrue(new FileRegistrationTable().findById(UUID.fromString(fileRegistration)).getDeleted());
        assertTrue(new FileManager().findFile(photo.getId()).getDeleted());
        closeAndSync();
        assertTrue(rowsOf("FileRegistration", "Id", fileRegistration).get(0).get("Deleted").getAsBoolean());
        assertTrue(rowsOf("File", "Id", photo.getId().toString()).get(0).get("Deleted").getAsBoolean());
    }
}
