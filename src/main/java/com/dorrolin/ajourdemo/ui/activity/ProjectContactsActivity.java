/*
 * Shows a customer's contacts grouped by company in an expandable list and forwards taps to a
 * ContactListPresenter. onCreate binds the layout, attaches the adapter, reads the
 * CustomerPropertyId extra and builds the presenter. The presenter then supplies data through
 * bindDetail, which refills the groups and may expand one.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import app.presenter.BaseView;
import app.presenter.ContactListPresenter;
import app.presenter.ProgressView;
import app.ui.adapter.ContactsExpandableAdapter;
import app.ui.adapter.FilterChangeListener;
import app.ui.presenter.view.DetailView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.SummaryReport;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class ProjectContactsActivity extends AjourActivity implements DetailView, View.OnClickListener, FilterChangeListener {

    LinearLayout _contactsRoot;
    ExpandableListView _companyList;
    ToolbarButton _btnBack;

    private ProgressView presenter;
    private ContactsExpandableAdapter companyAdapter;



    /* DetailView */

    @Override
    public void bindDetail(SummaryReport detail) {
        // Groups are set before any expansion, so the expanded index refers to the new data. A
        // negative index skips expansion.
        companyAdapter.setGroups(detail);
        if (detail.getExpandedGroup() >= 0)
            _companyList.expandGroup(detail.getExpandedGroup());
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _contactsRoot;
    }



    /* AjourActivity */



    @Override
    public void onBackPressed()
    {
        // The presenter is notified first, then the default back handling runs.
        presenter.onBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        // The toolbar back button only notifies the presenter and skips the default back handling.
        if (view.getId() == R.id.project_contacts_button_back)
            presenter.onBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_contacts);
        ButterKnife.bind(this);

        companyAdapter = new ContactsExpandableAdapter(this);
        // A null indicator removes the list's default expand arrow from group rows.
        _companyList.setGroupIndicator(null);
        _companyList.setAdapter(companyAdapter);

        // getIntExtra returns 0 when the extra is missing, so in that case the presenter gets 0 as
        // the customer id.
        Integer customerId =  getIntent().getIntExtra("CustomerPropertyId", 0);

        presenter = new ContactListPresenter(this, savedInstanceState, customerId);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        _btnBack.setOnClickListener(this);
    }


    /* FilterChangeListener */


    @Override
    public Boolean isForwarding() {
        return null;
    }

    /**
     * The checked flag is ignored. Selecting a user asks the presenter about calling the contact
     * at that company and user position.
     */
    @Override
    public void onUserSelected(Integer companyPosition, Integer userPosition, boolean checked) {
        presenter.askCallContact(companyPosition, userPosition);
    }

    @Override
    public void onCompanyChecked(Integer companyPosition, boolean checked) {
        // The checked flag is ignored, and only the company position goes to the presenter.
        presenter.setProgressMessage(companyPosition);
    }

    @Override
    public void onCalendarClicked(int companyPosition) {

    }
}
