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
 * Fills NoDrawingsRegistrationListActivity's view fields by id and fails on a missing id or a
 * wrong view type.
 */
public class NoDrawingsRegistrationListActivity_ViewBinding implements Unbinder
{
	private NoDrawingsRegistrationListActivity target;
	
	public NoDrawingsRegistrationListActivity_ViewBinding(NoDrawingsRegistrationListActivity target,
                                                          View view)
	{
		this.target = target;
		target._labelProperty = Utils.findRequiredViewAsType(view, R.id.registrationlist_property,
				"field '_labelProperty'", TextView.class);
		target._registrationList = Utils.findRequiredViewAsType(view, R.id.registrationlist_list,
				"field '_registrationList'", ListView.class);
		// The root must be a LinearLayout here. getRootView returns this view.
		target._rootView = Utils.findRequiredViewAsType(view, R.id.registrationlist_root, "field '_rootView'",
				LinearLayout.class);
		target._buttonBack = Utils.findRequiredViewAsType(view, R.id.registrationlist_button_back,
				"field '_buttonBack'", ToolbarButton.class);
		target._btnNew = Utils.findRequiredViewAsType(view, R.id.registrationlist_button_new, "field '_btnNew'",
				ToolbarButton.class);
		// This button opens the registration type dialog, so the field must be bound before any
		// click.
		target._buttonRegistrationType = Utils.findRequiredViewAsType(view,
				R.id.registrationlist_button_registrationtype, "field '_buttonRegistrationType'",
				ToolbarButton.class);
		target._buttonFilter = Utils.findRequiredViewAsType(view, R.id.registrationlist_button_filter,
				"field '_buttonFilter'", ToolbarButton.class);
	}

	@Override
	public void unbind()
	{
		NoDrawingsRegistrationListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._labelProperty = null;
		target._registrationList = null;
		target._rootView = null;
		target._buttonBack = null;
		target._btnNew = null;
		target._buttonRegistrationType = null;
		target._buttonFilter = null;
	}
}
