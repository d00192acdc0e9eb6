package com.dorrolin.ajourdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorrolin.ajourdemo.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Not a test: the README's start command. Starts the stand-in web service, the application and
 * the launcher activity, and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest
{
    @Test
    public void start() throws IOException
    {
        LoginActivity activity = startLogin();
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Stand-in web service at " + systemAddress() + "; screen saved as target/screen.png");
    }
}
