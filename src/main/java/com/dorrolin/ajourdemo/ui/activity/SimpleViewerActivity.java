/*
 * Displays one document image in a zoomable viewer. onCreate reads the file id and tag from the
 * intent, passes them to a DocumentPresenter and calls showDocument. showImage wraps a given file
 * name as an image source for the viewer.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.presenter.BaseView;
import app.presenter.DocumentPresenter;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.AjourImageViewer;

import java.util.UUID;

public class SimpleViewerActivity extends AjourActivity implements MessageView {

    FrameLayout _rootView;
    AjourImageViewer _imageView;
    private DocumentPresenter presenter;

    @Override
    public void showImage(String fileName) {
        ImageSource img = ImageSource.uri(fileName);
        _imageView.setImage(img);
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _rootView;
    }

    @Override
    public void onBackPressed() {
        // The presenter sets its result before super finishes the activity.
        presenter.closeWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simpleimageviewer);

        ButterKnife.bind(this);

        Intent result = getIntent();
        UUID fileId = (UUID) result.getSerializableExtra("FileId");
        // Tag is 0 when the intent has no such extra.
        int tag = result.getIntExtra("Tag", 0);
        presenter = new DocumentPresenter(this, savedInstanceState, fileId, tag);
        presenter.showDocument();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The viewer releases its image once the activity is destroyed.
        _imageView.recycle();
    }
}
