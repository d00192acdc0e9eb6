/*
 * Binds the construction screen's views into the activity's fields and clears them again. The
 * constructor looks up each layout id under source and casts the view to the field's widget type.
 * A missing view or a wrong type makes the lookup throw, so the layout must contain all sixteen
 * ids. unbind nulls the same sixteen fields and works only once, since a second call finds target
 * already cleared and throws.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.DropDown;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class ConstructionMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as a sign it has already run.
     */
    private ConstructionMainActivity target;

    public ConstructionMainActivity_ViewBinding(ConstructionMainActivity target, View source) {
        this.target = target;
        // Each quoted string names the field for the error message raised when its view is missing
        // or has the wrong type.
        target._propertiesBackground = Utils.findRequiredViewAsType(source, R.id.construction_properties_background, "field '_propertiesBackground'", ImageView.class);
        target._labelCompany = Utils.findRequiredViewAsType(source, R.id.construction_label_company, "field '_labelCompany'", TextView.class);
        target._labelName = Utils.findRequiredViewAsType(source, R.id.construction_label_name, "field '_labelName'", TextView.class);
        target._btnPreRegistration = Utils.findRequiredViewAsType(source, R.id.construction_button_preregistration, "field '_btnPreRegistration'", FramedSquareButton.class);
        target._btnDefect = Utils.findRequiredViewAsType(source, R.id.construction_button_defect, "field '_btnDefect'", FramedSquareButton.class);
        target._btnProjectRegistration = Utils.findRequiredViewAsType(source, R.id.construction_button_project, "field '_btnProjectRegistration'", FramedSquareButton.class);
        target._btnQARegistration = Utils.findRequiredViewAsType(source, R.id.construction_button_qa, "field '_btnQARegistration'", FramedSquareButton.class);
        target._btnSupervisoryRegistration = Utils.findRequiredViewAsType(source, R.id.construction_button_supervisory, "field '_btnSupervisoryRegistration'", FramedSquareButton.class);
        target._areaProperties = Utils.findRequiredViewAsType(source, R.id.construction_properties_area, "field '_areaProperties'", FrameLayout.class);
        target._spinnerProperties = Utils.findRequiredViewAsType(source, R.id.construction_properties_spinner, "field '_spinnerProperties'", DropDown.class);
        target._btnSync = Utils.findRequiredViewAsType(source, R.id.constructionmain_toolbar_sync, "field '_btnSync'", ToolbarButton.class);
        target._btnBack = Utils.findRequiredViewAsType(source, R.id.constructionmain_toolbar_back, "field '_btnBack'", ToolbarButton.class);
        target._btnArchive = Utils.findRequiredViewAsType(source, R.id.constructionmain_toolbar_archive, "field '_btnArchive'", ToolbarButton.class);
        target._btnSettings = Utils.findRequiredViewAsType(source, R.id.constructionmain_toolbar_settings, "field '_btnSettings'", ToolbarButton.class);
        target._btnProject = Utils.findRequiredViewAsType(source, R.id.constructionmain_toolbar_project, "field '_btnProject'", ToolbarButton.class);
        // This is the view getRootView hands back to callers.
        target._root = Utils.findRequiredViewAsType(source, R.id.constructionmain_root, "field '_root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConstructionMainActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the activity.
        this.target = null;

        // Dropping the view references lets the views be released even if the activity object
        // lives on. Any activity code that touches these fields afterwards sees null.
        target._propertiesBackground = null;
        target._labelCompany = null;
        target._labelName = null;
        target._btnPreRegistration = null;
        target._btnDefect = null;
        target._btnProjectRegistration = null;
        target._btnQARegistration = null;
        target._btnSupervisoryRegistration = null;
        target._areaProperties = null;
        target._spinnerProperties = null;
        target._btnSync = null;
        target._btnBack = null;
        target._btnArchive = null;
        target._btnSettings = null;
        target._btnProject = null;
        target._root = null;
    }
}
