/*
 * Binds the create-system screen's root, its close and create buttons, and the address field, and
 * nulls all four in unbind. A missing id or a view of the wrong type makes the constructor throw.
 * unbind refuses a second call by throwing once target is null.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;

public class CreateSystem_ViewBinding implements Unbinder {
    private CreateSystem target;

    public CreateSystem_ViewBinding(CreateSystem target, View source) {
        this.target = target;
        // The root is bound as a plain View with no type check, while the other three are cast to
        // Button or EditText.
        target._createSystemRoot = Utils.findRequiredView(source, R.id.createsystem_root, "field '_createSystemRoot'");
        target._btnClose = Utils.findRequiredViewAsType(source, R.id.createsystem_button_close, "field '_btnClose'", Button.class);
        target._btnCreate = Utils.findRequiredViewAsType(source, R.id.createsystem_button_create, "field '_btnCreate'", Button.class);
        target._systemUrl = Utils.findRequiredViewAsType(source, R.id.systemUrl, "field '_systemUrl'", EditText.class);
    }

    @Override
    public void unbind() {
        CreateSystem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._createSystemRoot = null;
        target._btnClose = null;
        target._btnCreate = null;
        target._systemUrl = null;
    }
}
