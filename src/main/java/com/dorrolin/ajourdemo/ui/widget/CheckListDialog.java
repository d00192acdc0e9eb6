/*
 * Extends MultipleChoiceDialog to show a checklist in an ExpandableListView, where each row has a
 * checked state, a title, a note and extra info. newInstance builds a base dialog only to copy its
 * fields, then creates a CheckListAdapter that reports edits back through checkedChanged and
 * noteChanged. Each callback writes into _states or _notes and rebuilds every row through
 * updateData. On save, sendFeedbackToListener hands the states, the edited notes and the tag to
 * OnCheckListListener.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import app.ui.adapter.CheckListAdapter;
import app.ui.adapter.CheckListRowListener;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiple choice dialog showing a checklist with a note per row.
 *
 */
public class CheckListDialog extends MultipleChoiceDialog implements DialogInterface.OnShowListener, CheckListRowListener {
	private CheckListAdapter _adapter;
	private List<String> _notes;
	private List<SparseArray<String>> _extraInfo;
	private OnCheckListListener _onCheckListListener;
	private ExpandableListView listView;

	public static CheckListDialog newInstance(String title, List<Boolean> states, List<String> options,
			List<String> notes, List<SparseArray<String>> extraInfo, boolean readOnly, Context context,
			OnCheckListListener listener, int tag) {

		// The base dialog gets no listener because results are reported through this class's own
		// OnCheckListListener.
		MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(title, states, options, context, null, tag);

		CheckListDialog cdialog = new CheckListDialog();
		cdialog._title = dialog._title;
		cdialog._states = dialog._states;
		cdialog._options = dialog._options;
		cdialog._context = dialog._context;
		cdialog._tag = dialog._tag;
		cdialog._notes = notes;
		cdialog._extraInfo = extraInfo;
		// The adapter gets this dialog as its row listener, which routes row edits to
		// checkedChanged and noteChanged.
		cdialog._adapter = new CheckListAdapter(cdialog);
		cdialog._adapter.setReadOnly(readOnly);
		cdialog._onCheckListListener = listener;
		cdialog.setReadonly(readOnly);

		return cdialog;
	}

	/**
	 * Rebuilds the adapter rows from the current states, options, notes and extra info
	 */
	private void updateData() {
		List<CheckListRow> rows = new ArrayList<CheckListRow>();
		// The notes and extra info lists must be index-aligned with the options and at least as
		// long. For example, with three options, row 1 reads _states[1], _options[1],
		// _notes.get(1) and _extraInfo.get(1).
		for (int i = 0; i < _options.length; i++) {
			CheckListRow row = new CheckListRow();

			row.setChecked(_states[i]);
			row.setTitle(_options[i]);
			row.setNote(_notes.get(i));
			row.setExtraInfo(_extraInfo.get(i));

			rows.add(row);
		}
		_adapter.setRows(rows);
	}

	@Override
	public void checkedChanged(boolean checked, int index) {
		_states[index] = checked;
		updateData();

		updateAllSelected();
	}

	@Override
	public void noteChanged(String note, int index) {
		// The notes list is changed in place, so it must be a mutable list; an unmodifiable list
		// would throw here.
		_notes.set(index, note);
		updateData();

		listView.invalidate();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog instanceof AlertDialog) {
			AlertDialog d = (AlertDialog) dialog;
			// Inverting background
			d.setInverseBackgroundForced(true);
		}
		return dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		super.onShow(dialog);
		// Removes default padding of parent view
		ViewGroup parent = (ViewGroup) listView.getParent();
		parent.setPadding(0, 0, 0, 0);
		
		Dialog d = (Dialog) dialog;
		// Allow the soft keyboard to show and pan the window for it
		d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	protected void sendFeedbackToListener() {
		// Convert states array to boolean list used as listener parameter
		List<Boolean> states = new ArrayList<Boolean>();

		for (boolean state : _states) {
			states.add(state);
		}
		// The listener receives the same notes list that noteChanged edited, not a copy.
		_onCheckListListener.onCheckListSaved(states, _notes, _tag);
	}

	@Override
	protected void setItemChecked(int index, boolean isChecked, AlertDialog dialog) {
		updateData();
		_adapter.notifyDataSetChanged();
	}

	@Override
	protected void setList(AlertDialog.Builder builder) {
		LayoutInflater inflater = (LayoutInflater) AjourApplication.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		listView = (ExpandableListView) inflater.inflate(R.layout.widget_checklist, null);

		builder.setView(listView);
		// A null group indicator hides the expand arrow on each group row.
		listView.setGroupIndicator(null);
		listView.setVerticalScrollBarEnabled(false);
		listView.setAdapter(_adapter);

		// Filling the rows after setAdapter makes the list show data as soon as the dialog
		// appears.
		updateData();
	}

	public interface OnCheckListListener {
		public void onCheckListSaved(List<Boolean> states, List<String> notes, int tag);
	}
}
