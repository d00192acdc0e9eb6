package com.dorrolin.ajourdemo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import app.data.prefs.ActivityUtils;
import app.data.prefs.Logger;
import app.presenter.BaseView;
import app.presenter.FilterPreferencePresenter;
import app.presenter.ToggleView;
import app.ui.adapter.StatusFilterAdapter;
import app.ui.presenter.view.MarkerView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.FilterItem;
import com.dorrolin.ajourdemo.ui.viewmodels.FilterItem.FilterItemType;
import com.dorrolin.ajourdemo.ui.viewmodels.ListFilterState;
import com.dorrolin.ajourdemo.ui.widget.AjourHeader;
import com.dorrolin.ajourdemo.ui.widget.DropDown;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter preference activity.
 * <br><br>
 * Holds the OK, cancel and undo buttons and a list of filter items for status and property.
 * <br><br>
 * The list (ListView) has an adapter providing the following filter items:
 * <li/> headers
 * <li/> {@link DropDown DropDown}
 * <li/> {@link CheckBox checkbox}
 * <li/> {@link Switch Switch}
 */
public class FilterPreferenceActivity extends AjourActivity implements MarkerView, View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, DropDown.OnDropDownItemSelectedListener
{
    /**
     * The root view
     */
    View _filterPreferenceRoot;

    /**
     * The OK button
     */
    ToolbarButton _filterOk;

    /**
     * The cancel button
     */
    ToolbarButton _filterCancel;

    /**
     * The undo button
     */
    ToolbarButton _filterUndo;

    /**
     *  The list with the filter items
     */
    ListView _list;

    /**
     * List adapter
     */
    private StatusFilterAdapter adapter;

    /**
     * The filter preference presenter
     */
    private ToggleView presenter;

    /**
     * The context
     */
    private Context context;

    /**
     * Called when a filter item selection has changed.
     *
     * @param model The filter item view model
     */
    public void bindPropertySelection(ListFilterState model)
    {
        // Notify the adapter that the data have been changed
        adapter.notifyDataSetChanged();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public BaseView getPresenter()
    {
        return presenter;
    }


    /**
     * {@inheritDoc}
     *
     * @return the root view
     */
    @Override
    public View getRootView()
    {
        return _filterPreferenceRoot;
    }


    /**
     * {@inheritDoc}
     * <br>
     * <br>When the <b>Back</b> button is pressed, the presenter is told as with the cancel button and the event is logged.
     */
    @Override
    public void onBackPressed()
    {
        // This is the same presenter call and logged event name as the cancel button. Here the
        // default back handling closes the activity instead of finish().
        presenter.onCancel();

        // Log the event
        Logger.logEventName("ajourfm_filter_cancel_pressed");

        // Let the event proceed
        super.onBackPressed();
    }


    /**
     * {@inheritDoc}
     * <br/><br/>
     * Called if any of the following buttons are pressed:
     * <ul>
     * <li>OK - the presenter applies the filter
     * <li>CANCEL - the presenter is told and this activity is closed
     * <li>UNDO - the presenter reloads the filter
     * </ul>
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ajourfm_filter_ok:
                // OK does not close the activity here.
                presenter.onSave();

                // Log the event
                Logger.logEventName("ajourfm_filter_ok_pressed");

                break;
            case R.id.ajourfm_filter_cancel:

                presenter.onCancel();

                // Log the event
                Logger.logEventName("ajourfm_filter_cancel_pressed");

                // The activity is closed only after the presenter call and the log entry.
                finish();

                break;
            case R.id.ajourfm_filter_undo:
                presenter.resetFilter();
                break;
            default:
                break;
        }
    }


    /**
     * {@inheritDoc}
     * <br/><br/>
     * Creates the filter activity:
     * <ul>
     * <li>Set the root view
     * <li>Inject the views
     * <li>Set all listeners
     * <li>Create the presenter {@code presenter}, the adapter {@code adapter} with all listeners. The list (<i>ListView</i>) is associated
     * with the adapter {@code adapter}.
     * </ul>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind looks up the views.
        setContentView(R.layout.filter_preferences);

        // Inject views
        ButterKnife.bind(this);

        // Save context
        context = this;

        // Listen for "OK", "Cancel", and "Undo" buttons when pressed
        _filterOk.setOnClickListener(this);
        _filterCancel.setOnClickListener(this);
        _filterUndo.setOnClickListener(this);

        // Presenter
        presenter = new FilterPreferencePresenter(this, savedInstanceState);

        adapter = new StatusFilterAdapter(this);

        // Listener for the switches
        adapter.setSwitchListener(view ->
        {
            // Only the STATUS_ALL and ALLPROPERTIES switches lead to a presenter call. Other kinds
            // are ignored. The tag must hold the row's FilterItem.
            Switch mSwitch = (Switch) view;
            FilterItem filterItem = (FilterItem) mSwitch.getTag();

            if (filterItem.getKind() == FilterItemType.STATUS_ALL)
            {
                presenter.setAllStatuses(mSwitch.isChecked());
            }
            else if (filterItem.getKind() == FilterItemType.ALLPROPERTIES)
            {
                presenter.setAllProjects(mSwitch.isChecked());
            }
        });

        // Add listener
        adapter.setDropDownListener(this);

        // Listener for the check boxes
        adapter.setCheckListener(view ->
        {
            CheckBox checkBox = (CheckBox) view;
            FilterItem filterItem = (FilterItem) checkBox.getTag();
            // Each status checkbox passes its new checked state to its own presenter setter. The
            // tag must hold the row's FilterItem.
            switch (filterItem.getKind())
            {
                case STATUS_ACTIVATED:
                    presenter.setStatusActivated(checkBox.isChecked());
                    break;
                case STATUS_DONE:
                    presenter.setStatusDone(checkBox.isChecked());
                    break;
                case STATUS_READY:
                    presenter.setStatusReady(checkBox.isChecked());
                    break;
                case STATUS_EXPIRED:
                    presenter.setStatusExpired(checkBox.isChecked());
                    break;
                case STATUS_REJECTED:
                    presenter.setStatusRejected(checkBox.isChecked());
                    break;
                default:
                    break;
            }

        });

        // Bind adapter to list
        _list.setAdapter(adapter);

        // Respond to clicks on filter items
        _list.setOnItemClickListener(this);

        // Loading is skipped when the activity is already finishing.
        if (!isFinishing())
        {
            // Load filter items
            presenter.showFilter();
        }
    }


    /**
     * {@inheritDoc}
     * <br/><br/>
     * When an item of the project drop down is selected, the selected index is passed on to the presenter and the event is logged.
     *
     * @param dropDownMenuDialog the drop down whose item was selected
     * @param index the selected option index
     * @see ToggleView
     */
    @Override
    public void onDropDownItemSelected(DropDown dropDownMenuDialog, int index)
    {
        // Check which drop down the item was selected in
        switch (dropDownMenuDialog.getId())
        {
            case R.id.ajourfm_project_selecter:
                // The index is passed on unchanged. Items from other drop downs are ignored.
                presenter.selectProperty(index);
                Logger.logEventName("ajourfm_taskgroupactivity_selecting_project");
                break;
        }

    }


    /**
     * {@inheritDoc}
     * <br/><br/>
     * Sets the content of the header.
     */
    @Override
    protected void onResume()
    {
        // The header is refreshed on every resume, using the context saved in onCreate.
        super.onResume();

        // Find the view (header)
        AjourHeader header = (AjourHeader) findViewById(R.id.filter_preferences_ajourHeader);
        // Initiate the view (header)
        header.setContent(context);
    }


    /**
     * Nothing to do here. Checkbox and switch changes arrive through the adapter listeners set in
     * onCreate.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    }


    @Override
    public void onDropDownItemDeselect(DropDown dropDown)
    {
    }


    /**
     * Row clicks are not acted upon. Interaction goes through the adapter listeners instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
    }


    /**
     * Populate the list (filter items).
     * <br/><br/>
     * The list shall have the following sections:
     * <ul>
     * <li> Status (header)
     * <li> Property (header)
     * </ul>
     *
     * @param model The filter item view model
     */
    public void bindViewModel(ListFilterState model)
    {
        // The settings are read and applied through the application context, not this activity.
        ActivityUtils.applyLanguage(AjourApplication.getContext(), ActivityUtils.getLanguage(AjourApplication.getContext()));

        // The array needs at least six entries. The rows use indexes 0, 3, 2, 1, 4 and 5, so the
        // row order differs from the array order.
        String[] taskStatusStrings = getResources().getStringArray(R.array.taskstatus);

        // One section with status items
        List<FilterItem> items = new ArrayList<FilterItem>();
        // The header and "All Properties" titles are fixed literals, not string resources.
        items.add(new FilterItem(FilterItemType.HEADER, "Status"));
        items.add(new FilterItem(FilterItemType.STATUS_ALL, model, taskStatusStrings[0]));
        items.add(new FilterItem(FilterItemType.STATUS_DONE, model, taskStatusStrings[3]));
        items.add(new FilterItem(FilterItemType.STATUS_ACTIVATED, model, taskStatusStrings[2]));
        items.add(new FilterItem(FilterItemType.STATUS_READY, model, taskStatusStrings[1]));
        items.add(new FilterItem(FilterItemType.STATUS_EXPIRED, model, taskStatusStrings[4]));
        items.add(new FilterItem(FilterItemType.STATUS_REJECTED, model, taskStatusStrings[5]));

        items.add(new FilterItem(FilterItemType.HEADER, "Property"));

        // The drop down row reports selections through onDropDownItemSelected.
        FilterItem projectItem = new FilterItem(FilterItemType.PROJECTSELECTER, model);
        items.add(projectItem);

        projectItem = new FilterItem(FilterItemType.ALLPROPERTIES, model, "All Properties");
        items.add(projectItem);

        // Keep the current list position
        int firstPosition = _list.getFirstVisiblePosition();
        // This is null when no rows are laid out yet, as on the first population, and the offset
        // is then 0. Keeping the pixel offset holds a partly scrolled first row at the same place
        // after setItems.
        View firstItem = _list.getChildAt(0);
        int topOffset = firstItem != null ? firstItem.getTop() : 0;

        // Set the list and inform the adapter that the dataset has changed
        adapter.setItems(items);

        // Restore the position
        _list.setSelectionFromTop(firstPosition, topOffset);
    }
}
