/*
 * Fills the root layout and close-button fields of a BimActivity from the source view by resource
 * id, and throws if either view is missing or has another type. unbind clears both fields; a
 * second call throws, because the target is already gone.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;

public class BimActivity_ViewBinding implements Unbinder {
    private BimActivity target;

    public BimActivity_ViewBinding(BimActivity target, View source) {
        this.target = target;

        target._root = Utils.findRequiredViewAsType(source, R.id.bim_root, "field '_root'", LinearLayout.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.bimview_header_cross, "field 'btnClose'", ImageButton.class);
    }

    @Override
    public void unbind() {
        BimActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._root = null;
        target.btnClose = null;
    }
}
