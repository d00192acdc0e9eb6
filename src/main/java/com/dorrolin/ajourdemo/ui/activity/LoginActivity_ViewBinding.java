/*
 * Connects LoginActivity's view fields to the views of its inflated layout, and later releases
 * them. ButterKnife.bind in LoginActivity.onCreate finds this class by its name and runs the
 * constructor. The constructor looks up each id and casts it to the field's type. unbind nulls the
 * same fields and may run only once.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.DropDown;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;

public class LoginActivity_ViewBinding implements Unbinder
{
	private LoginActivity target;
	
	public LoginActivity_ViewBinding(LoginActivity target, View view)
	{
		this.target = target;
		// findRequiredViewAsType throws when an id is missing from the layout or the view has
		// another type; the quoted field name is used in that error message.
		target._loginRoot = Utils.findRequiredViewAsType(view, R.id.loginRoot, "field '_loginRoot'", ViewGroup.class);
		target._systemList = Utils.findRequiredViewAsType(view, R.id.systemList, "field '_systemList'", DropDown.class);
		target._username = Utils.findRequiredViewAsType(view, R.id.login_edit_username,
				"field '_username'", EditText.class);
		target._password = Utils.findRequiredViewAsType(view, R.id.login_edit_password,
				"field '_password'", EditText.class);
		target._loginButton = Utils.findRequiredViewAsType(view, R.id.login_button_login,
				"field '_loginButton'", FramedSquareButton.class);
		target._copyrightLabel = Utils.findRequiredViewAsType(view, R.id.login_label_copyright,
				"field '_copyrightLabel'", TextView.class);
		target._settingsButton = Utils.findRequiredViewAsType(view, R.id.login_button_settings,
				"field '_settingsButton'", Button.class);
	}

	@Override
	public void unbind()
	{
		LoginActivity target = this.target;
		// A second unbind fails here, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the activity's references to the views.
		target._loginRoot = null;
		target._systemList = null;
		target._username = null;
		target._password = null;
		target._loginButton = null;
		target._copyrightLabel = null;
		target._settingsButton = null;
	}
}
