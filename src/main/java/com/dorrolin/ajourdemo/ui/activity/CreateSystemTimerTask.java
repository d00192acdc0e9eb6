/*
 * A TimerTask that calls KeyboardUtils.showKeyboard when its timer fires, and holds the
 * CreateSystem it was built with.
 */
package com.dorrolin.ajourdemo.ui.activity;

import app.data.prefs.KeyboardUtils;

import java.util.TimerTask;

class CreateSystemTimerTask extends TimerTask
{
    final CreateSystem system;

    CreateSystemTimerTask(CreateSystem system)
    {
        this.system = system;
    }

    @Override public void run()
    {
        KeyboardUtils.showKeyboard();
    }
}
