package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;

/**
 * Binds SyncActivity's view fields from the inflated layout. Each lookup is required and throws,
 * naming the field, if the id is missing or the view has another class.
 */
public class SyncActivity_ViewBinding implements Unbinder
{
    private SyncActivity target;

    public SyncActivity_ViewBinding(SyncActivity target, View source)
    {
        this.target = target;

        target.syncRootView = Utils.findRequiredViewAsType(source, R.id.sync_root, "field 'syncRootView'", LinearLayout.class);
        target.syncAllArea = Utils.findRequiredViewAsType(source, R.id.sync_all_area, "field 'syncAllArea'", LinearLayout.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.sync_label, "field 'infoText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.sync_progressBar, "field 'progressBar'", ProgressBar.class);
        target.allProperties = Utils.findRequiredViewAsType(source, R.id.sync_all_checkbox, "field 'allProperties'", CheckBox.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.sync_button_ok, "field 'btnOk'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.sync_button_cancel, "field 'btnCancel'", Button.class);
    }

    @Override
    public void unbind() {}
}
