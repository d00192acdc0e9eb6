/*
 * Lists the files of a property's archive and forwards every toolbar, list and dialog action to an
 * ArchivePresenter. When opened with ACTION_SEND and a MIME type, it instead receives a shared
 * stream URI for saving. onCreate chooses the presenter constructor from the intent, wires the
 * buttons and an ArchiveRowAdapter, and then calls onViewCreated unless the activity is finishing.
 * bindListItem redraws labels, rows, sort options and toolbar visibility from a FileDialogState.
 * updateList and showList open pickers whose selections return through pickerItemSelected, which
 * treats id 0 as the row action list and id 1 as the property list.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.data.prefs.ResourceStrings;
import app.presenter.ArchivePresenter;
import app.presenter.BaseView;
import app.presenter.ItemAction;
import app.presenter.ScheduleView;
import app.ui.adapter.ArchiveRowAdapter;
import app.ui.adapter.RowClickListener;
import app.ui.presenter.view.ListView2;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.FileDialogState;
import com.dorrolin.ajourdemo.ui.widget.IPickerListener;
import com.dorrolin.ajourdemo.ui.widget.Picker;
import com.dorrolin.ajourdemo.ui.widget.RadioDialog;
import com.dorrolin.ajourdemo.ui.widget.SearchableListDialog;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.ArrayList;
import java.util.List;

public class FileArchiveActivity extends AjourActivity implements ListView2, View.OnClickListener,
        AdapterView.OnItemClickListener, RowClickListener, RadioDialog.IRadioDialogOptionSelectedListener, IPickerListener {

    ToolbarButton btnBim;
    /**
     * Although named back, this field is bound to the archive_button_close id, so its clicks reach
     * the close case in onClick.
     */
    ToolbarButton _backButton;
    ToolbarButton _cancelButton;
    ToolbarButton _saveButton;
    ToolbarButton _searchButton;
    ToolbarButton _sortButton;
    ToolbarButton _syncButton;
    TextView _propertyLabel;
    TextView _pathLabel;
    LinearLayout _root;
    ListView _list;
    /**
     * Created in onCreate with one of two ArchivePresenter constructors, depending on how the
     * activity was launched.
     */
    private ScheduleView presenter;
    /**
     * Must exist before any bindListItem call, which replaces its rows.
     */
    private ArchiveRowAdapter adapter;
    /**
     * Sort dialog options and selected index, refreshed by each bindListItem from the state's
     * extensions and max selection.
     */
    private List<String> sortOptions;
    private int selectedSort;
    /**
     * Row actions from the last updateList, in the same order as the picker titles, so a picker
     * index maps straight back to its action.
     */
    private List<ItemAction> actions;

    @Override
    public void bindListItem(FileDialogState state) {

        // Show folder path
        _propertyLabel.setText(state.getDirectory());
        _pathLabel.setText(state.getFileName());

        // Search in use
        _searchButton.setChecked(state.getSearchText() != null && !state.getSearchText().isEmpty());

        // Populate list
        adapter.setItems(state.getEntries());

        // Extract dialog options
        sortOptions = state.getExtensions();
        selectedSort = state.getMaxSelection();

        // Apply visibility
        switch (state.getMode()) {
            case Browse:
                _backButton.setVisibility(View.VISIBLE);
                _searchButton.setVisibility(View.VISIBLE);
                _sortButton.setVisibility(View.VISIBLE);
                _cancelButton.setVisibility(View.GONE);
                _saveButton.setVisibility(View.GONE);
                _syncButton.setVisibility(View.VISIBLE);
                break;
            case SaveFile:
                _backButton.setVisibility(View.GONE);
                _searchButton.setVisibility(View.GONE);
                _sortButton.setVisibility(View.GONE);
                _cancelButton.setVisibility(View.VISIBLE);
                _saveButton.setVisibility(View.VISIBLE);
                _syncButton.setVisibility(View.GONE);
                break;
        }

        // Enable save button
        _saveButton.setEnabled(state.getMultiSelect());
    }

    @Override
    public void updateList(List<ItemAction> actions) {

        // Store for later
        this.actions = actions;

        // Convert enum to resource string name
        List<String> titles = new ArrayList<>();

        for (ItemAction action : actions) {
            // Each action's title resource is resolved to text, keeping the list order.
            titles.add(ResourceStrings.getString(action.getTitleRes()));
        }

        // pickerItemSelected treats id 0 as this action list.
        Picker picker = new Picker(this, titles, null, 0, this);
        picker.show();
    }

    @Override
    public void onRowClick(int position) {
        // Row-level clicks ask the presenter for that row's actions, while onItemClick opens the
        // item itself.
        presenter.showItemActions(position);
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _root;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the close id is the view bound to _backButton.
        switch (view.getId()) {

            // Bim
            case R.id.archive_button_bim:
                presenter.openBim();
                break;

            // Cancel
            case R.id.archive_button_cancel:
                presenter.cancelSave();
                break;

            // Close
            case R.id.archive_button_close:
                presenter.onClose();
                break;

            // Save
            case R.id.archive_button_save:
                presenter.saveSharedFile();
                break;

            // Search
            case R.id.archive_button_search:
                presenter.onSearch();
                break;

            // Sort
            case R.id.archive_button_sort:
                // Tagged sort and created with id 1, the only id onRadioDialogOptionSelected acts
                // on.
                RadioDialog dialog = RadioDialog.newInstance(getString(R.string.archive_sortorder), sortOptions, selectedSort, this, this, 1);
                dialog.show(getFragmentManager(), "sort");
                break;

            // Sync
            case R.id.archive_button_sync:
                presenter.startSync();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archive);
        ButterKnife.bind(this);

        // Bind presenter
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // A share launch needs both ACTION_SEND and a non-null MIME type; any other intent falls
        // back to the property archive.
        if (Intent.ACTION_SEND.equals(action) && type != null) {

            // Share content
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            presenter = new ArchivePresenter(this, uri, type, savedInstanceState);

        } else {

            // Extract property id from intent
            Integer propertyId = intent.getIntExtra("PropertyId", 0);
            presenter = new ArchivePresenter(this, propertyId, savedInstanceState);
        }

        // Bind on click listeners
        _backButton.setOnClickListener(this);
        _searchButton.setOnClickListener(this);
        _saveButton.setOnClickListener(this);
        _cancelButton.setOnClickListener(this);
        _sortButton.setOnClickListener(this);
        _syncButton.setOnClickListener(this);

        // Bind list
        adapter = new ArchiveRowAdapter(this);
        // The adapter is attached before onViewCreated, because bindListItem fills it with rows.
        _list.setAdapter(adapter);

        // Bind on click listeners
        _list.setOnItemClickListener(this);

        // onViewCreated is skipped when the activity is already finishing.
        if (!isFinishing()) {
            presenter.onViewCreated();
        }

        // Bim button only when enabled by the presenter
        if (presenter.isBimEnabled()) {

            // The Bim button gets a click listener only when the presenter enables it; otherwise
            // it stays disabled with no listener.
            btnBim.setEnabled(true);
            btnBim.setOnClickListener(this);

        } else {
            btnBim.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.openItem(position);
    }

    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int selected, int id) {
        // Only the sort dialog, id 1, is handled; other ids are ignored.
        if (id == 1) {
            presenter.setSortOrder(selected);
        }
    }

    @Override
    public void pickerItemSelected(int index, int id) {

        // First id is options
        if (id == 0) {
            // The index picks from the actions stored by updateList. For example, with actions
            // Rename and Delete, index 1 calls deleteFile. Any action other than these four does
            // nothing.
            ItemAction action = actions.get(index);

            switch (action) {
                case Share:
                    presenter.shareFile();
                    break;
                case Rename:
                    presenter.renameFile();
                    break;
                case Delete:
                    presenter.deleteFile();
                    break;
                case Available:
                    presenter.makeAvailable();
                    break;
            }

            // Second id is the searchable list
        } else if (id == 1) {
            // The index into the searchable property list is forwarded to selectProperty.
            presenter.selectProperty(index);
        }
    }

    @Override
    public void showList(List<String> options) {
        // The last argument, 1, matches the branch in pickerItemSelected that calls
        // selectProperty.
        SearchableListDialog dialog = new SearchableListDialog(null, options, this, this, 1);
        dialog.getDialog().show();
    }
}
