package com.dorrolin.ajourdemo.ui.activity;

import app.ui.presenter.view.ScreenView;

/**
 * A BaseView that can also show the image at a file path.
 */
public interface MessageView extends ScreenView
{
    public void showImage(String path);
}
