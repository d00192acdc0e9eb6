package com.dorrolin.ajourdemo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.db.BaseDatabaseHelper;

import com.dorrolin.ajourdemo.application.AjourApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in web service for each test class, and points the app's fixed database folder
 * at the one the Android framework gives this test, as it is on a device.
 */
public abstract class AppTest
{
    protected static StandInServer server;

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
                throw new AssertionError("timed out");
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
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
