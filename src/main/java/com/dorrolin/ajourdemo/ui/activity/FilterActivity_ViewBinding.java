/*
 * Looks up the filter screen's root layout, three toolbar buttons, two text labels and the list in
 * the given source view, and stores them in FilterActivity's package-private fields; unbind clears
 * them again. FilterActivity.onCreate calls ButterKnife.bind(this) right after setContentView, so
 * the views already exist when the constructor searches for them. The activity attaches its
 * listeners and adapter to these fields only after that call.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

/**
 * Binds the views of {@link FilterActivity} for butterknife
 */
public class FilterActivity_ViewBinding implements Unbinder
{
    private FilterActivity target;

    public FilterActivity_ViewBinding(FilterActivity target, View source)
    {

        // Links this class to a target
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // class, and the quoted field name goes into that error message.
        target._root = Utils.findRequiredViewAsType(source, R.id.filter_root, "field '_root'", LinearLayout.class);
        target._okButton = Utils.findRequiredViewAsType(source, R.id.filter_button_ok, "field '_okButton'", ToolbarButton.class);
        target._cancelButton = Utils.findRequiredViewAsType(source, R.id.filter_button_cancel, "field '_cancelButton'", ToolbarButton.class);
        target._resetButton = Utils.findRequiredViewAsType(source, R.id.filter_button_reset, "field '_resetButton'", ToolbarButton.class);
        target._propertyLabel = Utils.findRequiredViewAsType(source, R.id.filter_label_property, "field '_propertyLabel'", TextView.class);
        target._filter_label_title = Utils.findRequiredViewAsType(source, R.id.filter_label_title, "field '_filter_label_title'", TextView.class);
        target._list = Utils.findRequiredViewAsType(source, R.id.filter_list, "field '_list'", ListView.class);
    }

    @Override
    public void unbind()
    {
        FilterActivity target = this.target;

        target._root = null;
        target._okButton = null;
        target._cancelButton = null;
        target._resetButton = null;
        target._propertyLabel = null;
        target._filter_label_title = null;
        target._list = null;

        this.target = null;
    }
}
