/*
 * Builds a single-choice dialog over a fixed list of strings with an optional case-insensitive
 * text filter. The constructor fills one ArrayAdapter that every dialog from getDialog reuses, and
 * typing in the search field refilters that adapter in place. A tapped row is translated back to
 * its index in the original list and passed, with the constructor's tag, to the picker listener,
 * after which the dialog is cancelled. The search field is hidden when there are ten options or
 * fewer.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.data.prefs.KeyboardUtils;

import com.dorrolin.ajourdemo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchableListDialog implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener, DialogInterface, TextWatcher, TextView.OnEditorActionListener {
    /**
     * Passed back unchanged with every selection.
     */
    protected final int _tag;
    private LinearLayout _layout;
    private AlertDialog _dialog;
    private CharSequence _title;
    protected Context _context;
    private IPickerListener _pickerListener;
    private String _filter;
    /**
     * Maps a row position in the filtered list to its index in _options; it stays empty while no
     * filter is set.
     */
    private Map<Integer, Integer> _filterIndexLookup;

    private final List<String> _options;
    protected CharSequence[] _filteredOptions;
    private final ArrayAdapter<CharSequence> _adapter;

    public SearchableListDialog(String title, List<String> options, Context context, IPickerListener pickerListener, int tag) {
    	
        _title = title;
        _context = context;
        _pickerListener = pickerListener;
        _filter = "";
        _options = options;
        _tag = tag;
    	_adapter =	new ArrayAdapter<CharSequence>(_context, R.layout.spinner_drop_down);
        
        filterOptions();
    }
  

    private boolean fewOptionsAvailable() {
        return (_options.size() <= 10);
    }

    /**
     * Rebuilds the lookup, the array and the adapter contents from _options and the current
     * filter. Example: options Alpha, Beta, Gamma with filter "MM" keep only Gamma, so the lookup
     * holds 0 to 2 and the adapter shows one row.
     */
    private void filterOptions() {
        _filterIndexLookup = new HashMap<Integer, Integer>();
        _filterIndexLookup.clear();
        List<String> filtered;

        // With no filter the full list is shown and no lookup entries are made, since each row
        // position already equals its original index.
        if (_filter == null || _filter.isEmpty()) {
            filtered = _options;
        }
        else {
            filtered = new ArrayList<String>();
            final String filterLowerCase = _filter.toLowerCase();
            for (int iOption=0; iOption<_options.size(); iOption++) {
                final String option = _options.get(iOption);
                if (option.toLowerCase().contains(filterLowerCase)) {
                    _filterIndexLookup.put(filtered.size(), iOption);
                    filtered.add(option);
                }
            }
        }

        _adapter.clear();
        _filteredOptions = new CharSequence[filtered.size()];
        
        for (int i=0; i<filtered.size(); i++) {
            _filteredOptions[i] = filtered.get(i);
            _adapter.add(filtered.get(i));
        }

        _adapter.notifyDataSetChanged();
    }

    /**
     * Resets the filter so each new dialog starts with the full list; the layout is inflated anew
     * on every call while the adapter is shared.
     */
    public AlertDialog getDialog() {
        _filter = "";
        filterOptions();

        // dialog
        _layout = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.widget_dialog_searchable, null);

        // list & input
        EditText edit = (EditText)_layout.findViewById(R.id.widget_dialog_searchable_edit);
        TextView noPropertiesLabel = (TextView)_layout.findViewById(R.id.widget_dialog_searchable_label_no_properties);
        ListView listView = (ListView)_layout.findViewById(R.id.widget_dialog_searchable_list);

        // edit
        edit.setOnEditorActionListener(this);
        edit.addTextChangedListener(this);

        // hide input?
        if (fewOptionsAvailable())
            edit.setVisibility(View.GONE);

        // list view
        listView.setEmptyView(noPropertiesLabel);
        // The no-properties label replaces the list whenever the adapter is empty, for example
        // when the filter matches nothing.
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(this);

        //dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        if (_title != null)
            builder.setTitle(_title);
        builder.setCancelable(true);
        builder.setView(_layout);
        _dialog = builder.create();
        _dialog.setOnShowListener(this);

        return _dialog;
    }

    @Override 
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action only closes the keyboard; returning true marks the action as handled.
        KeyboardUtils.hideKeyboard(v);
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        _filter = s.toString();
        filterOptions();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    	// Positions without a lookup entry pass through unchanged, which matches the unfiltered
    	// list.
    	position = _filterIndexLookup.containsKey(position) ? _filterIndexLookup.get(position) : position;
    	
    	_pickerListener.pickerItemSelected(position, _tag);
    	_dialog.cancel();
    }

    /**
     * Runs once the dialog is shown, when the inflated layout has a parent: that parent's padding
     * is removed and the window width set to fill its parent.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        ((ViewGroup)_layout.getParent()).setPadding(0,0,0,0);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(_dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        _dialog.getWindow().setAttributes(params);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void dismiss() {
    }
}
