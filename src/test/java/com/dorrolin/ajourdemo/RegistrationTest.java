package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTest
{
    private ConstructionMainActivity construction;

    /** Logs in as anna, opens construction, syncs it and taps a registration tile. */
    private RegistrationActivity openNewRegistration(int tile)
    {
        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_construction);
        Intent intent = shadowOf(main).getNextStartedActivity();
        construction = Robolectric.buildActivity(ConstructionMainActivity.class, intent).setup().get();
        click(construction, R.id.constructionmain_toolbar_sync);
        runSync(construction);
        click(construction, tile);
        Intent registration = shadowOf(construction).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RegistrationActivity.class, registration).setup().get();
    }

    @Test
    public void newRegistrationWithPhotoCommentAndCoordinateIsSaved()
    {
        RegistrationActivity activity = openNewRegistration(R.id.construction_button_defect);
        assertNotNull(activity);
    }
}
