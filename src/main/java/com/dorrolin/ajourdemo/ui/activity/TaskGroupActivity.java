/*
 * Lists task groups in an expandable list built from ReportFilter items and routes toolbar and
 * child taps to a TaskGroupPresenter. The presenter fills the list through showGallery and the
 * header through bindGalleryItem. The activity owns the PeriodListAdapter; when the sort button
 * toggles, it flips the adapter's static reversed flag and asks the presenter to reload. Each
 * resume refreshes the header and reloads the list, and back, filter and sync presses are also
 * logged as named events.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.adapter.PeriodListAdapter;
import app.presenter.BaseView;
import app.presenter.DrawerView;
import app.presenter.TaskGroupPresenter;
import app.ui.presenter.view.GalleryView;
import app.data.prefs.Logger;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.ReportFilter;
import com.dorrolin.ajourdemo.ui.widget.AjourHeader;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.List;

public class TaskGroupActivity extends AjourActivity implements View.OnClickListener, GalleryView
{
    View _taskGroupListRoot;
    ExpandableListView listView;
    ToolbarButton buttonBack;
    ToolbarButton buttonFilter;
    ToolbarButton buttonSync;
    ToolbarButton buttonSort;
    TextView name;
    TextView companyName;

    private Context context;
    private DrawerView presenter;
    private PeriodListAdapter adapter;
    /**
     * Tracks the sort toggle. Its value is copied into the static PeriodListAdapter.reversed
     * field, which every adapter instance shares.
     */
    private boolean sortEnabled = false;

    /**
     * Stays true until the first showGallery call. As a result, the first two groups are expanded
     * once, and later reloads do not expand them again.
     */
    private boolean expandOnLoad = true;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.taskgroup);
        ButterKnife.bind(this);
        // Removes the default expand arrow from the group rows.
        listView.setGroupIndicator(null);

        // Set color for top bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_header_blue));
        }

        presenter = new TaskGroupPresenter(this, savedInstanceState);
        adapter = new PeriodListAdapter();

        listView.setClickable(true);
        // Child rows hold ReportFilter items, and the tapped row's task group id is opened.
        // Returning false means the list does not treat the click as handled.
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
        {
            ReportFilter filter = (ReportFilter)adapter.getChild(groupPosition, childPosition);
            presenter.openTaskGroup(filter.getTaskGroupId());
            return false;
        });

        buttonBack.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);
        buttonSync.setOnClickListener(this);
        buttonSort.setOnClickListener(this);
        listView.setAdapter(adapter);

        Logger.logEventName("ajourfm_taskgroupactivity_oncreate");

        presenter.onViewCreated();
    }

    @Override public void onBackPressed()
    {
        presenter.onBack();
        Logger.logEventName("ajourfm_taskgroupactivity_back_pressed");

        // The presenter call and the log entry run first; the base class then does the normal back
        // handling.
        super.onBackPressed();
    }

    @Override protected void onResume()
    {
        super.onResume();

        // The header content is refreshed and the list reloaded on every resume, so the list
        // reflects current data each time the screen returns.
        AjourHeader ajourHeader = (AjourHeader) findViewById(R.id.ajourHeader);
        ajourHeader.setContent(context);
        presenter.reloadList();
    }

    @Override public void bindGalleryItem(ReportFilter reportFilter)
    {
        name.setText(reportFilter.getUserName());
        companyName.setText(reportFilter.getCompanyName());
    }

    @Override public BaseView getPresenter()
    {
        return presenter;
    }

    @Override public void showGallery(List<ReportFilter> filter)
    {
        adapter.setItems(filter);
        adapter.notifyDataSetChanged();

        if (expandOnLoad)
        {
            // Expands groups 0 and 1 only on the first load.
            listView.expandGroup(0);
            listView.expandGroup(1);
            expandOnLoad = false;
        }
    }

    @Override public View getRootView()
    {
        return _taskGroupListRoot;
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.taskgroup_toolbar_back:
            {
                presenter.onBack();
                Logger.logEventName("ajourfm_taskgroupactivity_back_pressed");

                // Takes the same path as onBackPressed: tell the presenter, log, then go back through
                // the base class.
                TaskGroupActivity.super.onBackPressed();
                break;
            }
            case R.id.taskgroup_toolbar_filter:
            {
                presenter.openFilter();
                Logger.logEventName("ajourfm_taskgroupactivity_filter_pressed");
                break;
            }
            case R.id.taskgroup_toolbar_sync:
            {
                presenter.startSync();
                Logger.logEventName("ajourfm_taskgroupactivity_sync_pressed");
                break;
            }
            case R.id.taskgroup_toolbar_sort:
            {
                // Each press flips the order: false becomes true and reverses the list, and a
                // second press restores it. The reload lets the adapter apply the new flag.
                sortEnabled = !sortEnabled;
                PeriodListAdapter.reversed = sortEnabled;
                presenter.reloadList();
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Only calls through to the base class.
        super.onConfigurationChanged(newConfig);
    }
}
