/*
 * Robolectric tests of the login screen against the test server started by AppTest. They cover
 * adding a system, where an invalid address or a repeated address is refused, and removing the
 * selected system. They also cover a first login, which stores an MD5 hash of the password and
 * copies the Company, Property and User rows, a wrong password, which stores nothing and opens no
 * screen, and a second login that succeeds with the server stopped.
 */
package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import app.data.dao.AjourSystemTable;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.activity.CreateSystem;
import com.dorrolin.ajourdemo.ui.activity.LoginActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest
{
    @Test
    public void addsTheSystemOnceAndRejectsWhatIsNoWebAddress()
    {
        LoginActivity login = addSystem();
        assertEquals("Demo Construction", text(login, R.id.systemList));
        // The stored address equals systemAddress() exactly, with no scheme added.
        assertEquals(systemAddress(), new AjourSystemTable().findAll().get(0).getUrl());

        CreateSystem create = openCreateSystem(login);
        type(create, R.id.systemUrl, "not a web address");
        click(create, R.id.createsystem_button_create);
        assertEquals(create.getString(R.string.createsystem_invalidurl), ShadowToast.getTextOfLatestToast());

        type(create, R.id.systemUrl, "http://" + systemAddress().toUpperCase());
        click(create, R.id.createsystem_button_create);
        assertEquals(create.getString(R.string.createsystem_already_created), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // The refused attempts leave exactly one system row and keep the create screen open.
        assertEquals(1, new AjourSystemTable().findAll().size());
    }

    @Test
    public void removesTheSelectedSystem()
    {
        LoginActivity login = addSystem();
        // The settings entry at index 1, once its dialog is confirmed, deletes the selected
        // system; with none left the system list is disabled.
        pickSetting(login, 1);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, new AjourSystemTable().findAll().size());
        assertFalse(login.findViewById(R.id.systemList).isEnabled());
    }

    @Test
    public void firstLoginStoresTheUserAndRunsTheBasicSync() throws Exception
    {
        logIn("anna", "site-pass-1");
        // The expected hash is MD5 over the password's ISO-8859-1 bytes, shown as lowercase hex.
        // BigInteger with signum 1 keeps the value non-negative, and %032x pads it back to 32
        // digits when the digest starts with zero bytes.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("site-pass-1".getBytes("ISO-8859-1"))));
        SQLiteDatabase systemDb = AjourApplication.getInstance().getSystemDatabase();
        assertEquals(md5, DatabaseUtils.stringForQuery(systemDb, "SELECT Password FROM User WHERE Username = ?", new String[] {"anna"}));
        SQLiteDatabase userDb = AjourApplication.getInstance().getDatabase();
        assertEquals(60, userDb.getVersion());
        for (String table : new String[] {"Company", "Property", "User"}) {
            // Each table must hold as many rows as the server serves for it, and the table name is
            // the assertion message, so a failure names the table.
            assertEquals(table, server.rows(table).size(), DatabaseUtils.queryNumEntries(userDb, table));
        }
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServicesError()
    {
        LoginActivity login = addSystem();
        // Earlier starts are cleared, so the later null peek shows that the failed login started
        // no activity at all.
        forgetStartedActivities(login);
        type(login, R.id.login_edit_username, "anna");
        type(login, R.id.login_edit_password, "wrong");
        click(login, R.id.login_button_login);
        // The toast text is the server's error message, not an app string resource, and it arrives
        // asynchronously.
        waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // A refused login writes no user row to the system database.
        assertEquals(0, DatabaseUtils.queryNumEntries(AjourApplication.getInstance().getSystemDatabase(), "User"));
    }

    @Test
    public void secondLoginIsCheckedOnTheDeviceWithoutTheService() throws Exception
    {
        logIn("anna", "site-pass-1");
        int port = server.getPort();
        // The port is kept before stopping so a new server can be bound to the same port
        // afterwards; with the server down, the second login can only pass on data stored by the
        // first.
        server.stop();
        try {
            LoginActivity login = startLogin();
            assertEquals("anna", text(login, R.id.login_edit_username)); // the password was remembered
            forgetStartedActivities(login);
            click(login, R.id.login_button_login);
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            // Only MainActivity starts, and the next peek must be empty.
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(login).peekNextStartedActivity()); // no sync screen
        } finally {
            // Runs even when an assertion fails, so the server field always holds a server on the
            // original port.
            server = new StandInServer(port);
        }
    }

    private static String text(android.app.Activity activity, int id)
    {
        // The view with the given id is cast to TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
