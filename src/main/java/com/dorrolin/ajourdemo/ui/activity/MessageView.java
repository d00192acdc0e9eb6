package com.dorrolin.ajourdemo.ui.activity;

import app.shared.core.ui.view.BaseView;

/**
 * A BaseView that can also show a plain text message.
 */
public interface MessageView extends BaseView
{
    public void displayMessage(String message);
}
