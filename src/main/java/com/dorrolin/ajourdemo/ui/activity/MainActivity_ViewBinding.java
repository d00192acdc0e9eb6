/*
 * Connects MainActivity's view fields to the views of its inflated layout and releases them again.
 * ButterKnife.bind in MainActivity.onCreate finds this class by name and runs the constructor,
 * which looks up each id and casts it to the field's type. A missing id or a wrong view type makes
 * the lookup throw. unbind nulls the same fields.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;

public class MainActivity_ViewBinding implements Unbinder {
	private MainActivity target;
	
	public MainActivity_ViewBinding(MainActivity target, View view) {
		this.target = target;
		target._mainRoot = Utils.findRequiredViewAsType(view, R.id.mainRoot, "field '_mainRoot'", ViewGroup.class);
		target.btnConstruction = Utils.findRequiredViewAsType(view, R.id.main_button_construction,
				"field 'btnConstruction'", FramedSquareButton.class);
		// The maintenance button field is bound to the main_button_facility id, which
		// MainActivity.onClick routes to openTaskGroups.
		target.btnMaintenance = Utils.findRequiredViewAsType(view, R.id.main_button_facility,
				"field 'btnMaintenance'", FramedSquareButton.class);
		target.lblUsername = Utils.findRequiredViewAsType(view, R.id.main_label_username, "field 'lblUsername'",
				TextView.class);
		target.imageLogo = Utils.findRequiredViewAsType(view, R.id.main_images_logo, "field 'imageLogo'",
				ImageView.class);
		target.btnSettings = Utils.findRequiredViewAsType(view, R.id.main_button_settings, "field 'btnSettings'",
				Button.class);
		target.lblCopyRight = Utils.findRequiredViewAsType(view, R.id.main_label_copyright, "field 'lblCopyRight'",
				TextView.class);
	}

	@Override
	public void unbind()
	{
		MainActivity target = this.target;
		// Calling unbind a second time throws, since the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields leaves the activity holding no views after unbinding.
		target._mainRoot = null;
		target.btnConstruction = null;
		target.btnMaintenance = null;
		target.lblUsername = null;
		target.imageLogo = null;
		target.btnSettings = null;
		target.lblCopyRight = null;
	}
}
