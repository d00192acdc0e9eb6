/*
 * Fills FilterPreferenceActivity's package-private view fields from the given source view and sets
 * them to null on unbind. The activity binds right after setting the filter_preferences layout,
 * then wires the OK, cancel and undo buttons and sets the list adapter on these fields.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

/**
 * Binds the views of {@link FilterPreferenceActivity} for butterknife
 */
public class FilterPreferenceActivity_ViewBinding implements Unbinder
{
    private FilterPreferenceActivity target;

    public FilterPreferenceActivity_ViewBinding(FilterPreferenceActivity target, View source)
    {

        // Link this class to a target
        this.target = target;

        // The root is stored as a plain View, so it is only checked for presence, not cast to a
        // narrower type.
        target._filterPreferenceRoot = Utils.findRequiredView(source, R.id.filter_preference_root, "field '_filterPreferenceRoot'");
        target._filterOk = Utils.findRequiredViewAsType(source, R.id.ajourfm_filter_ok, "field '_filterOk'", ToolbarButton.class);
        target._filterCancel = Utils.findRequiredViewAsType(source, R.id.ajourfm_filter_cancel, "field '_filterCancel'", ToolbarButton.class);
        target._filterUndo = Utils.findRequiredViewAsType(source, R.id.ajourfm_filter_undo, "field '_filterUndo'", ToolbarButton.class);
        target._list = Utils.findRequiredViewAsType(source, R.id.filter_preference_list, "field '_list'", ListView.class);
    }

    @Override
    public void unbind()
    {
        FilterPreferenceActivity target = this.target;

        target._filterPreferenceRoot = null;
        target._filterOk = null;
        target._filterCancel = null;
        target._filterUndo = null;
        target._list = null;

        // Clearing the reference last leaves the binding holding no activity after unbind.
        this.target = null;
    }
}
