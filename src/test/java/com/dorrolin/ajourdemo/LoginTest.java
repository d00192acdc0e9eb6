package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertNotNull;

import com.dorrolin.ajourdemo.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest
{
    @Test
    public void firstLoginSyncsAndOpensMain()
    {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = logIn("anna", "site-pass-1");
        assertNotNull(main);
    }
}
