package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;

public class CreateSystem_ViewBinding implements Unbinder {
    private CreateSystem target;

    /**
     * These fields are assigned during ButterKnife.bind(this) in onCreate. requestFocus and the
     * listener registrations there depend on _systemUrl and both buttons being set.
     */
    public CreateSystem_ViewBinding(CreateSystem target, View source) {
        this.target = target;
        target._createSystemRoot = Utils.findRequiredView(source, R.id.createsystem_root, "field '_createSystemRoot'");
        target._btnClose = Utils.b(source, R.id.createsystem_button_close, "field '_btnClose'", Button.class);
        target._btnCreate = Utils.b(source, R.id.createsystem_button_create, "field '_btnCreate'", Button.class);
        target._systemUrl = Utils.b(source, R.id.systemUrl, "field '_systemUrl'", EditText.class);
    }
}
