/*
 * Main construction screen. It wires the toolbar and registration buttons to a presenter, and
 * fills the labels, the property drop-down and the buttons' enabled states from a SearchCriteria
 * handed to bindItem. It also starts a sync reminder task. onCreate works in a fixed order: bind
 * views, build the presenter, attach listeners, and register the properties layout listener. It
 * then creates the sync log and handler, posts the reminder task and asks the presenter to refresh
 * its list. Clicks and drop-down selections go straight to the presenter, and
 * needsSyncNotification compares the last sync time against a two-hour threshold.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.SyncLogTable;
import app.data.prefs.Logger;
import app.presenter.BaseView;
import app.presenter.ConstructionMainPresenter;
import app.presenter.RegistrationListView;
import app.ui.dialog.SyncNotificationDialog;
import app.ui.presenter.view.ListItemView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.ui.viewmodels.SearchCriteria;
import com.dorrolin.ajourdemo.ui.widget.DropDown;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import org.joda.time.DateTime;

public class ConstructionMainActivity extends AjourActivity implements ListItemView, View.OnClickListener, DropDown.OnDropDownItemSelectedListener {

    /**
     * 30 × 60,000 = 1,800,000 ms; the startup log shows it as 1,800,000 / 60,000 = 30 minutes. It
     * is package-private and static, so other classes in this package can read it.
     */
    static long syncCheckInterval = (30 * (60 * 1000));

    /**
     * 2 × 3,600,000 = 7,200,000 ms, which the startup log shows as 120 minutes.
     */
    private static long unsyncedThreshold = (2 * (60 * 60 * 1000)); //2 hours
    FrameLayout _areaProperties;

    ToolbarButton _btnArchive;

    ToolbarButton _btnBack;

    FramedSquareButton _btnDefect;

    FramedSquareButton _btnPreRegistration;

    ToolbarButton _btnProject;

    FramedSquareButton _btnProjectRegistration;

    FramedSquareButton _btnQARegistration;

    ToolbarButton _btnSettings;

    FramedSquareButton _btnSupervisoryRegistration;

    ToolbarButton _btnSync;

    TextView _labelCompany;

    TextView _labelName;

    ImageView _propertiesBackground;

    LinearLayout _root;

    DropDown _spinnerProperties;

    /**
     * Set in onCreate; every click and selection handler calls it, so none of them may run before
     * onCreate.
     */
    private RegistrationListView presenter;

    /**
     * Source of the last sync time read by needsSyncNotification; created in onCreate before the
     * reminder task is posted.
     */
    private SyncLogTable syncStatus;

    /**
     * Created in onCreate on the UI thread, so tasks posted to it run on that thread's looper.
     */
    Handler handler2;

    SyncNotificationDialog viewState;

    /**
     * Called after view binding, because _areaProperties is null until then.
     */
    private void setupLayoutListener() {
        _areaProperties.getViewTreeObserver().addOnGlobalLayoutListener(new PropertiesLayoutListener(this));
    }

    private Runnable createSyncCheckTask() {
        return new SyncNotificationTask(this);
    }

    /**
     * Posts the check task once to handler2's queue; handler2 must already exist or the post
     * throws NullPointerException.
     */
    private void startSyncTimer() {
        Logger.logInfo("Sync notification timer started. Checks every " + (syncCheckInterval / (60 * 1000)) + " minutes if user has had unsynced data for more than " + (unsyncedThreshold / (60 * 1000)) + " minutes.");
        Runnable runnable = createSyncCheckTask();
        handler2.post(runnable);
    }

    /**
     * True only when strictly more than unsyncedThreshold has passed since the last sync and the
     * local data is not marked synced. Exactly 7,200,000 ms does not qualify.
     */
    final boolean needsSyncNotification() {
        // Example: a last sync 3 hours ago gives 10,800,000 > 7,200,000, so this returns true
        // unless the application reports itself synced.
        return DateTime.now().getMillis() - this.syncStatus.getLastSyncTime().getMillis() > unsyncedThreshold && !AjourApplication.getInstance().isSynced();
    }

    @Override
    public BaseView getPresenter() {
        return this.presenter;
    }

    @Override
    public View getRootView() {
        return this._root;
    }

    @Override
    public void onBackPressed() {
        // The presenter sees the back press before the default handling finishes the activity.
        this.presenter.onBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.constructionmain_toolbar_archive:
                this.presenter.openArchive();
                return;
            case R.id.constructionmain_toolbar_back:
                this.presenter.onBack();
                return;
            case R.id.constructionmain_toolbar_project:
                this.presenter.openProject();
                return;
            case R.id.constructionmain_toolbar_settings:
                this.presenter.openSettings();
                return;
            case R.id.constructionmain_toolbar_sync:
                this.presenter.startSync();
                return;
            case R.id.construction_button_defect:
                this.presenter.newRegistration(RegistrationTypeEnum.Defect);
                return;
            case R.id.construction_button_preregistration:
                this.presenter.newRegistration(RegistrationTypeEnum.PreRegistration);
                return;
            case R.id.construction_button_project:
                this.presenter.newRegistration(RegistrationTypeEnum.Project);
                return;
            case R.id.construction_button_qa:
                this.presenter.newRegistration(RegistrationTypeEnum.QA);
                return;
            case R.id.construction_button_supervisory:
                this.presenter.newRegistration(RegistrationTypeEnum.Supervisory);
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constructionmain);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout, and it must come before every listener call below.
        ButterKnife.bind(this);
        ((AjourApplication) getApplication()).getComponent().injectActivity(this);
        // Created before any listener is attached, so no click can reach a null presenter.
        this.presenter = new ConstructionMainPresenter(this, savedInstanceState);
        this._btnDefect.setOnClickListener(this);
        this._btnPreRegistration.setOnClickListener(this);
        this._btnProjectRegistration.setOnClickListener(this);
        this._btnQARegistration.setOnClickListener(this);
        this._btnSupervisoryRegistration.setOnClickListener(this);
        this._btnSync.setOnClickListener(this);
        this._btnBack.setOnClickListener(this);
        this._btnArchive.setOnClickListener(this);
        this._btnProject.setOnClickListener(this);
        this._btnSettings.setOnClickListener(this);
        this._spinnerProperties.setOnItemSelectedListener(this);
        this._spinnerProperties.setType(DropDown.DropDownType.Searchable);
        setupLayoutListener();
        // The sync log and handler are both created before startSyncTimer, which needs handler2
        // and eventually the sync log.
        this.syncStatus = new SyncLogTable();
        this.handler2 = new Handler();
        startSyncTimer();
        // Runs last, once all views and listeners are in place.
        this.presenter.refreshList();
    }

    @Override
    public void onDropDownItemDeselect(DropDown dropDown) {
    }

    @Override
    public void onDropDownItemSelected(DropDown dropDown, int i) {
        // Only the properties spinner is handled; selections from any other drop-down are ignored.
        if (dropDown.getId() == R.id.construction_properties_spinner) {
            this.presenter.selectProperty(i);
            AjourApplication app = (AjourApplication) getApplication();
            // Every selection replaces the application's WebView with a new one tied to the
            // application context and clears the started flag.
            app.setWebView(new WebView(app));
            app.setStarted(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void bindItem(SearchCriteria searchCriteria) {
        // The fields map straight onto widgets. Keywords and limit feed the property list, the
        // sort field and query fill the company and name labels, and the five boolean flags set
        // the five registration buttons' enabled state in the order written.
        this._spinnerProperties.setValues(searchCriteria.getKeywords(), searchCriteria.getLimit());
        this._labelCompany.setText(searchCriteria.getSortField());
        this._labelName.setText(searchCriteria.getQuery());
        this._btnDefect.setEnabled(searchCriteria.getIncludeArchived());
        this._btnPreRegistration.setEnabled(searchCriteria.getOnlyUnread());
        this._btnProjectRegistration.setEnabled(searchCriteria.getAscending());
        this._btnQARegistration.setEnabled(searchCriteria.getExact());
        this._btnSupervisoryRegistration.setEnabled(searchCriteria.getCaseSensitive());
    }
}
