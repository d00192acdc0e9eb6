/*
 * Main menu after login: shows the user name, a logo and two area buttons, plus a settings button
 * that opens a picker for synchronizing or logging out. MainMenuPresenter is created in onCreate
 * and pushes state into the view through bindFilterView. Clicks, picker choices and back presses
 * are forwarded to it. onCreate also starts App Center analytics, crash and distribution services,
 * and logs a launch event.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.presenter.BaseView;
import app.presenter.MainMenuPresenter;
import app.presenter.MainMenuView;
import app.ui.presenter.view.FilterView;

import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;

import butterknife.ButterKnife;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.distribute.Distribute;
import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.ThumbnailItem;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;
import com.dorrolin.ajourdemo.ui.widget.IPickerListener;
import com.dorrolin.ajourdemo.ui.widget.Picker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AjourActivity implements FilterView, View.OnClickListener, IPickerListener
{
	ViewGroup _mainRoot;

	FramedSquareButton btnConstruction;

	FramedSquareButton btnMaintenance;

	TextView lblUsername;

	ImageView imageLogo;

	Button btnSettings;

	TextView lblCopyRight;

	private MainMenuView presenter;

	/////////////////////////////////////////////////////////////////////////
	// METHODS
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public void bindFilterView(ThumbnailItem item)
	{
		// The construction button follows item.selected and the maintenance button follows
		// item.enabled, so each one can be disabled on its own.
		btnConstruction.setEnabled(item.selected);
		btnMaintenance.setEnabled(item.enabled);
		lblUsername.setText(item.caption);
		imageLogo.setImageBitmap(item.thumbnail);

		String copyrightText = getString(R.string.login_copyright_label) + presenter.getVersionName();
		lblCopyRight.setText(copyrightText);
	}

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _mainRoot;
    }

    /////////////////////////////////////////////////////////////////////////
	// OVERRIDES
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public void onBackPressed()
	{
		// The presenter is told about the back press before the activity handles it itself.
		presenter.onBack();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.main_button_construction:
				presenter.openConstructionMain();
				break;

			case R.id.main_button_facility:
				presenter.openTaskGroups();
				break;

			case R.id.main_button_settings:
                List<String> items = new ArrayList<>();
                items.add(ResourceStrings.getString(R.string.toolbar_synchronize));
                items.add(ResourceStrings.getString(R.string.logout));
                // pickerItemSelected matches on picker id 0 and on this item order: index 0
                // synchronizes everything and index 1 logs out.
                new Picker(this, items, null, 0, this).show();
                break;
		}
	}

	/**
	 * Event method called automatically when the activity is initially started
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		ButterKnife.bind(this);

        // The presenter is created once the views are bound, and showContent is called last, so
        // bindFilterView can write into every field.
        presenter = new MainMenuPresenter(this, savedInstanceState);

		btnMaintenance.setOnClickListener(this);
		btnConstruction.setOnClickListener(this);
		btnSettings.setOnClickListener(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		// App Center is started each time onCreate runs, and a launch event is logged right after.
		AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>", Analytics.class, Crashes.class, Distribute.class);
		Logger.logEventName("app_launch_test");

		presenter.showContent();
	}

	@Override
	public void pickerItemSelected(int index, int pickerId)
	{
		if (pickerId == 0)
		{
			if (index == 0)
			{
				presenter.onSyncAll();
			}
			else if (index == 1)
			{
				presenter.onLogout();
			}
		}
	}
}
