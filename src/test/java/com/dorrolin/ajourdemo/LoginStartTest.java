/*
 * Checks that starting the app lands on the login screen with its system list, credential fields
 * and buttons, and that the system database has been migrated to version 11.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginStartTest extends AppTest
{
    @Test
    public void startsAtLoginWithTheSystemDatabaseMigrated()
    {
        LoginActivity activity = startLogin();
        for (int id : new int[] {R.id.systemList, R.id.login_edit_username, R.id.login_edit_password,
                R.id.login_button_login, R.id.login_button_settings}) {
            assertNotNull(activity.findViewById(id));
        }
        // Reaching the login screen is enough to bring the system database to version 11, with no
        // login made.
        assertEquals(11, AjourApplication.getInstance().getSystemDatabase().getVersion());
    }
}
