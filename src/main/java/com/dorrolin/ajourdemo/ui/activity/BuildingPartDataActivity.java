/*
 * Shows building part data in an expandable list that the presenter fills through bindText, plus
 * header texts and back and sync buttons. The part is chosen by two ids read from the intent.
 * Expanded groups are tracked by group id rather than position. They are collected in onStop and
 * onSaveInstanceState and expanded again in onStart and onRestoreInstanceState, so an open group
 * reopens even if its position shifts.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.adapter.BuildingPartDataAdapter;
import app.presenter.BaseView;
import app.presenter.BuildingPartPresenter;
import app.presenter.RegistrationFilterView;
import app.ui.presenter.view.TextInputView;
import app.data.prefs.Logger;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.ArrayList;
import java.util.List;

public class BuildingPartDataActivity extends AjourActivity implements TextInputView, View.OnClickListener {

    private RegistrationFilterView presenter;
    Drawable icon;
    View _buildingPartDataRoot;

    ExpandableListView _listView;

    ToolbarButton _buttonBack;

    Button _buttonSync;

    TextView _companyName;

    TextView _name;

    /**
     * Group ids, not positions, of the expanded groups, as last collected or restored.
     */
    private long[] expandedGroupIds;
    private BuildingPartDataAdapter adapter;


    /**
     * The ids are stored even when no adapter is set yet, so a later onStart can apply them. With
     * ids {7, 12} and group ids [3, 7, 9], only position 1 is expanded; unlisted groups are left
     * as they are.
     */
    private void restoreExpandedGroups(long[] expandedGroupIds) {
        this.expandedGroupIds = expandedGroupIds;
        if (expandedGroupIds != null) {
            ExpandableListView listView = _listView;
            BuildingPartDataAdapter adapter = this.adapter;
            if (adapter != null) {
                for (int groupPosition = 0; groupPosition < adapter.getGroupCount(); groupPosition++) {
                    if (containsId(expandedGroupIds, adapter.getGroupId(groupPosition))) {
                        listView.expandGroup(groupPosition);
                    }
                }
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buildingpartdata);
        ButterKnife.bind(this);

        // From Lollipop on, the status bar is drawn in header blue; the translucent flag has to be
        // cleared for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.new_header_blue));
        }

        Intent intent = getIntent();
        presenter = new BuildingPartPresenter(this, savedInstanceState);

        // Both ids default to 0 when missing from the intent.
        int propertyGroupId = intent.getIntExtra("BuildingPartDataId", 0);
        int customerPropertyId = intent.getIntExtra("CustomerPropertyId", 0);

        presenter.loadBuildingPart(propertyGroupId, customerPropertyId);
        _buttonBack.setOnClickListener(this);
        _buttonSync.setOnClickListener(this);

        _companyName.setText(presenter.getCompanyName());
        _name.setText(presenter.getUserName());


        // The result is OK from the start, so leaving by back reports RESULT_OK to the caller.
        setResult(RESULT_OK);

        Logger.logEventName("ajourfm_bdkort_oncreate");
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _buildingPartDataRoot;
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before the activity handles back itself.
        presenter.closeScreen();
        Logger.logEventName("ajourfm_bdkort_back_pressed");
        super.onBackPressed();
    }

    @Override
    public void bindText(BuildingPartDataAdapter model) {
        // Kept so the expanded-group helpers can map group positions to ids.
        adapter = model;
        _listView.setGroupIndicator(null);
        _listView.setAdapter(model);
        _listView.expandGroup(0);

        Logger.logEventName("ajourfm_bdkort_expandview");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buildingpartdata_toolbar_back:
                presenter.closeScreen();
                Logger.logEventName("ajourfm_bdkort_back_pressed");
                return;
            case R.id.buildingpartdata_sync:
                presenter.startSync();
                return;
        }    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        long[] expandedIds = savedInstanceState.getLongArray("ExpandedIds");
        if(expandedIds != null) restoreExpandedGroups(expandedIds);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no adapter yet this is null, which onRestoreInstanceState skips.
        expandedGroupIds = collectExpandedGroupIds();
        outState.putLongArray("ExpandedIds", expandedGroupIds);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the ids collected in onStop when the screen becomes visible again.
        if(expandedGroupIds != null)
            restoreExpandedGroups(expandedGroupIds);
    }

    @Override
    protected void onStop() {
        super.onStop();
        expandedGroupIds = collectExpandedGroupIds();
    }

    private long[] collectExpandedGroupIds() {
        ExpandableListView listView = _listView;
        BuildingPartDataAdapter adapter = this.adapter;

        // Without an adapter there is nothing to collect, and null is returned, which callers
        // treat as no saved state.
        if (adapter != null) {
            int groupCount = adapter.getGroupCount();
            ArrayList<Long> expandedIds = new ArrayList<>();
            for (int groupPosition = 0; groupPosition < groupCount; groupPosition++) {
                if (listView.isGroupExpanded(groupPosition)) {
                    expandedIds.add(adapter.getGroupId(groupPosition));
                }
            }

            return toLongArray(expandedIds);
        }

        return null;
    }
    /**
     * Linear scan of the saved ids for one group id.
     */
    private static boolean containsId(long[] list, long id) {
        for (long val : list) {
            if (val == id) return true;
        }

        return false;
    }

    /**
     * Unboxes each Long into the primitive array that Bundle.putLongArray takes.
     */
    private static long[] toLongArray(List<Long> list) {
        long[] ret = new long[list.size()];
        int i = 0;
        for (Long e : list)
            ret[i++] = e;
        return ret;
    }
}
