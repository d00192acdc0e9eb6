/*
 * Builds an AlertDialog of string options once, in the constructor. When an option is tapped, it
 * reports that option's index and the caller's tag to an IPickerListener. Calling show again
 * reopens the same dialog.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.dorrolin.ajourdemo.R;

import java.util.List;

public class Picker {

	/**
	 * Carries the tag into the click, because the dialog only supplies the index of the tapped
	 * row.
	 */
	private class PickerListener implements DialogInterface.OnClickListener {
		private final int _tag;

		public PickerListener(int tag) {
			_tag = tag;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			_listener.pickerItemSelected(which, _tag);
		}
	}

	private final IPickerListener _listener;
	private final AlertDialog _dialog;

	public Picker(Context context, List<String> options, CharSequence title,
			int tag, IPickerListener listener) {
		_listener = listener;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// With a null title the dialog has no title.
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setCancelable(true);

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
				R.layout.spinner_drop_down);

		for (String option : options) {
			arrayAdapter.add(option);
		}

		builder.setAdapter(arrayAdapter, new PickerListener(tag));

		_dialog = builder.create();
	}

	public void show() {
		_dialog.show();
	}
}
