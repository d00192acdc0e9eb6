/*
 * Shows the server login screen: a drop-down of systems, username and password fields, a login
 * button, and a settings button that opens a two-item picker. LoginPresenter is created in
 * onCreate and fills the screen through bindGroupView. User actions go back to the presenter
 * through onClick, pickerItemSelected and onDropDownItemSelected. The dropDownEventsEnabled flag
 * is shared between bindGroupView and the drop-down callback, so refilling the list does not
 * report a selection to the presenter. ButterKnife must bind the views before any of them is used.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.presenter.BaseView;
import app.presenter.LoginPresenter;
import app.presenter.LoginView;
import app.ui.presenter.view.GroupView;

import app.data.prefs.ResourceStrings;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.ProjectOption;
import com.dorrolin.ajourdemo.ui.viewmodels.TextPair;
import com.dorrolin.ajourdemo.ui.widget.DropDown;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;
import com.dorrolin.ajourdemo.ui.widget.IPickerListener;
import com.dorrolin.ajourdemo.ui.widget.Picker;

import java.util.ArrayList;
import java.util.List;

/**
 * The user view for logging on to a server.
 */
public class LoginActivity extends AjourActivity implements GroupView, View.OnClickListener, DropDown.OnDropDownItemSelectedListener, IPickerListener {
    /**
     * The view fields are package-private, not private, because LoginActivity_ViewBinding assigns
     * them directly during ButterKnife.bind.
     */
    ViewGroup _loginRoot;

    DropDown _systemList;

    EditText _username;

    EditText _password;

    FramedSquareButton _loginButton;

    TextView _copyrightLabel;

    Button _settingsButton;

    private LoginView presenter;
    /**
     * False only while bindGroupView refills the drop-down; onDropDownItemSelected drops every
     * event while it is false.
     */
    private boolean dropDownEventsEnabled;

    private void requestStoragePermission()
    {
		// Write access to external storage is requested only when it is not yet granted; the
		// answer arrives asynchronously with request code 1.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
				PackageManager.PERMISSION_GRANTED)
		{
			// Permission already granted, nothing to request
		}
		else
		{
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}

    @Override
    public void bindGroupView(ProjectOption model)
    {
        List<String> source = new ArrayList<>();

        for (TextPair p : model.getItems())
        {
            source.add(p.getTitle());
        }

        // Events are muted around setValues, so any selection fired while the list is repopulated
        // is not passed to presenter.selectSystem.
        dropDownEventsEnabled = false;
        _systemList.setValues(source, model.getCount());
        dropDownEventsEnabled = true;
        // The list is enabled only when the model has items: zero systems leaves it disabled, and
        // one or more enables it.
        _systemList.setEnabled(model.getItems().size() > 0);

        _username.setText(model.getLabel());
        _password.setText(model.getSubtitle());

        // The label resource is followed directly by the version name, with no separator added
        // here.
        String copyrightText = getString(R.string.login_copyright_label) + presenter.getVersionName();
        _copyrightLabel.setText(copyrightText);
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _loginRoot;
    }

    /////////////////////////////////////////////////////////////////////////
	// OVERRIDES
	// ////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed()
    {
	    super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button_login:
                // Text is passed unchanged, so empty or whitespace-only fields reach the presenter
                // as they are.
                String username = _username.getText().toString();
                String password = _password.getText().toString();
                presenter.onLoginSubmit(username, password);
                break;

            case R.id.login_button_settings:
                List<String> items = new ArrayList<>();
                items.add(ResourceStrings.getString(R.string.login_create_system));
                items.add(ResourceStrings.getString(R.string.login_remove_system));
                // pickerItemSelected matches on picker id 0 and on this item order: index 0
                // creates a system and index 1 removes one.
                new Picker(this, items, null, 0, this).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        ButterKnife.bind(this);
        requestStoragePermission();

        _copyrightLabel.setTypeface(AjourApplication.getTypeface());
        _username.setTypeface(AjourApplication.getTypeface());
        _password.setTypeface(AjourApplication.getTypeface());

        _loginButton.setOnClickListener(this);
        _settingsButton.setOnClickListener(this);

		dropDownEventsEnabled = true;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The presenter is created after the views are bound and the listeners set, and onResume
        // is called at the end of onCreate, so the first bindGroupView finds every field ready.
        presenter = new LoginPresenter(this, savedInstanceState);

        // Stays disabled until bindGroupView reports at least one system.
        _systemList.setEnabled(false);
        _systemList.setOnItemSelectedListener(this);

        presenter.onResume();
    }

    @Override
    public void pickerItemSelected(int index, int pickerId)
    {
        if (pickerId == 0)
        {
            if (index == 0)       //Create new System
            {
                presenter.openCreateSystem();
            }
            else if (index == 1)  //Remove a System
            {
                presenter.askRemoveSystem();

            }
        }
    }

    @Override
    public void onDropDownItemSelected(DropDown s, int position)
    {
        if(dropDownEventsEnabled) {
            presenter.selectSystem(position);
        }
    }

    @Override
    public void onDropDownItemDeselect(DropDown s)
    {

    }
}
