/*
 * Dialog-style sync screen that reads a SyncType from its launching Intent, builds a SyncPresenter
 * for it, and forwards button, checkbox and back presses to that presenter. The presenter pushes
 * progress back through bindReport, which copies the text, progress, button and checkbox states
 * onto the views. ButterKnife binds the views before anything touches them, and the presenter is
 * told the view exists only after every listener is wired.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.presenter.BaseView;
import app.presenter.SyncPresenter;
import app.presenter.SyncView;
import app.ui.presenter.view.ReportView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.viewmodels.ListRowState;

public class SyncActivity extends AjourActivity implements ReportView, View.OnClickListener, CheckBox.OnCheckedChangeListener
{
    private SyncView presenter;
    LinearLayout syncRootView;
    LinearLayout syncAllArea;
    TextView infoText;
    ProgressBar progressBar;
    CheckBox allProperties;
    Button btnOk;
    Button btnCancel;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sync);
        ButterKnife.bind(this);
        // Touches outside the window do not close the screen, so the user can leave only through
        // the buttons or back, and all of those go to the presenter.
        setFinishOnTouchOutside(false);

        setTitle(getString(R.string.sync_label_synchronizing));

        // Keep screen awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();

        // Reads the extra stored under the key "SyncType". If it is missing, the cast yields null
        // and the sync-all area is hidden.
        SyncType syncAction = (SyncType)intent.getSerializableExtra("SyncType");

        // Only Construction and Maintenance syncs offer the sync-all-properties option.
        if (syncAction == SyncType.Construction || syncAction == SyncType.Maintenance)
            syncAllArea.setVisibility(View.VISIBLE);
        else syncAllArea.setVisibility(View.GONE);

        presenter = new SyncPresenter(this, savedInstanceState, syncAction);

        allProperties.setOnCheckedChangeListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        presenter.onViewCreated();
    }

    @Override public void bindReport(ListRowState report)
    {
        infoText.setText(report.getText());
        // The max is set before the progress, so the position is clamped against the new range.
        // For example, level 10 and position 4 show the bar 40% full.
        progressBar.setMax(report.getLevel());
        progressBar.setProgress(report.getPosition());

        btnOk.setEnabled(report.getVisible());
        btnOk.setVisibility(report.getEnabled() ? View.VISIBLE : View.GONE);
        allProperties.setEnabled(report.isChecked());
        allProperties.setChecked(report.getExpanded());
    }

    @Override public View getRootView()
    {
        return syncRootView;
    }

    /**
     * Every change of the checked state is passed to the presenter, including a change caused by
     * setChecked in bindReport.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        presenter.setSyncAllProperties(isChecked);
    }

    @Override public BaseView getPresenter()
    {
        return this.presenter;
    }

    /**
     * Back does not finish the activity here; the decision is left to the presenter.
     */
    @Override public void onBackPressed()
    {
        presenter.onBack();
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.sync_button_cancel: { presenter.onSyncCancel(); break; }
            case R.id.sync_button_ok: { presenter.onSyncStart(); break; }
        }
    }
}
