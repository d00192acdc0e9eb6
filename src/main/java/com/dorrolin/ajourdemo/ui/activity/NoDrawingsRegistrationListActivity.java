/*
 * Lists registrations for the project hierarchy passed in the launching intent, with toolbar
 * buttons for back, filter, new registration and choosing a registration type.
 * RegistrationPresenter3 pushes state through showSelection, which stores the type labels and
 * index, updates the toolbar and refills the RegistrationAdapter. The adapter reports row toggles
 * and status taps as row positions, and these are forwarded to the presenter. The registration
 * type dialog is built from the labels and index saved by the latest showSelection.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.presenter.BaseView;
import app.presenter.RegistrationPresenter3;
import app.presenter.RegistrationView;
import app.ui.adapter.RegistrationAdapter;
import app.ui.adapter.RowToggleListener;

import app.data.prefs.Logger;
import app.filter.registration.RegistrationFilter2;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.ui.viewmodels.SelectionInfo;
import com.dorrolin.ajourdemo.ui.viewmodels.SelectionState2;
import com.dorrolin.ajourdemo.ui.widget.RadioDialog;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.List;

public class NoDrawingsRegistrationListActivity extends AjourActivity implements StatusListView, View.OnClickListener, RowToggleListener, RadioDialog.IRadioDialogOptionSelectedListener
{
	TextView _labelProperty;

	ListView _registrationList;

	LinearLayout _rootView;

	ToolbarButton _buttonBack;

	ToolbarButton _btnNew;

	ToolbarButton _buttonRegistrationType;

	ToolbarButton _buttonFilter;

	private RegistrationView presenter;
	private RegistrationAdapter adapter;

	/**
	 * These hold the labels and selected index from the latest showSelection, and are read only
	 * when the registration type dialog is opened.
	 */
	private List<String> registrationTypes;
	private int registrationTypeIndex;

	private void updatePassOnlyForwards()
	{
		// If showSelection runs from inside the presenter's constructor, presenter is still null,
		// so this step is skipped; onCreate calls it again once presenter is assigned.
		if (presenter != null)
		{
			boolean pof = RegistrationFilter2.OPTIONS.isForwards();
			Logger.logWarning("No-Draw.passOnlyForwards?" + pof);
			adapter.setPassForward(pof);
		}
	}

	@Override
	public void showSelection(SelectionState2 state)
	{
		SelectionInfo current = state.getCurrent();
		registrationTypes = current.getLabels();
		registrationTypeIndex = current.getPosition();

		_labelProperty.setText(current.getPlaceholder());
		// New registrations are allowed only when the current selection reports isMultiple.
		_btnNew.setEnabled(current.isMultiple());
		// The filter toggle is checked whenever the selection state reports an active filter.
		_buttonFilter.setChecked(state.isActive());
		bindRegistrations(current);
	}

	private void bindRegistrations(SelectionInfo info)
	{
		// Pass-forward is set before the items, so the redraw triggered below already uses it.
		updatePassOnlyForwards();
		adapter.setItems(info.getSelectedIds());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSenderApproveChanged(int position, boolean checked)
	{
		// Each row callback passes the adapter row position and the new checked state unchanged to
		// the matching presenter setter.
		presenter.setDone(position, checked);
	}

	@Override
	public void onSenderRejectChanged(int position, boolean checked)
	{
		presenter.setNotApproved(position, checked);
	}

	@Override
	public void onRecipientCompleteChanged(int position, boolean checked)
	{
		presenter.setCompleted(position, checked);
	}

	@Override
	public BaseView getPresenter()
	{
		return presenter;
	}

	@Override
	public View getRootView()
	{
		return _rootView;
	}

	@Override
	public void onBackPressed()
	{
		presenter.onBack();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.registrationlist_button_back:
				// The toolbar back button only notifies the presenter; unlike onBackPressed, it
				// does not call super.onBackPressed.
				presenter.onBack();
				break;

			case R.id.registrationlist_button_filter:
				presenter.onFilter();
				break;

			case R.id.registrationlist_button_new:
				presenter.onNewRegistration();
				break;

			case R.id.registrationlist_button_registrationtype:
				// The dialog gets the saved labels and current index, this activity as context and
				// listener, and tag 0.
				RadioDialog dialog = RadioDialog.newInstance(getString(R.string.filter_registration_type), registrationTypes, registrationTypeIndex, this, this, 0);
				dialog.show(getFragmentManager(), "registrationType");
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registrationlist);
		ButterKnife.bind(this);

		Intent intent = this.getIntent();
		// getSerializableExtra returns null when the extra is absent, and that null is passed on
		// to the presenter.
		ProjectHierarchy ph = (ProjectHierarchy)intent.getSerializableExtra("ProjectHierarchy");

		// The adapter must exist before the presenter is built, since showSelection writes into it.
		adapter = new RegistrationAdapter(this);
		presenter = new RegistrationPresenter3(this, savedInstanceState, ph);

		// This runs again here because presenter is assigned only after its constructor has
		// returned.
		updatePassOnlyForwards();

		_registrationList.setAdapter(adapter);
		_buttonBack.setOnClickListener(this);
		_btnNew.setOnClickListener(this);
		_buttonRegistrationType.setOnClickListener(this);
		_buttonFilter.setOnClickListener(this);
	}

	@Override
	public void onRadioDialogOptionSelected(RadioDialog dialog, int option, int tag)
	{
		// option is an index into the labels shown in the dialog; the tag is not used.
		presenter.selectRegistrationType(option);
	}

	@Override
	public void onStatusInvoked(int position)
	{
		presenter.askOpenRegistration(position);
	}

	@Override
	public void onRecipientRejectChanged(int position, boolean checked)
	{
		presenter.setRejected(position, checked);
	}
}
