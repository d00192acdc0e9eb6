/*
 * Filters AdapterView selection callbacks and passes on only those that change the position after
 * the first one seen. Nothing-selected events are always forwarded.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class OnItemSelectedListenerWrapper implements AdapterView.OnItemSelectedListener {

	private static final int NO_POSITION = -1;

	private AdapterView.OnItemSelectedListener listener;
	private int lastPosition = NO_POSITION;

	public OnItemSelectedListenerWrapper(AdapterView.OnItemSelectedListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The first call only records its position. For example, positions 0, 0, 2 forward only
		// the 2.
		if (lastPosition != NO_POSITION && lastPosition != position) {
			Log.d(OnItemSelectedListenerWrapper.class.getName(),
					"Passing on onDropDownItemSelected for different position: "
							+ position);
			listener.onItemSelected(parent, view, position, id);
		} else {
			Log.d(OnItemSelectedListenerWrapper.class.getName(),
					"Ignoring onDropDownItemSelected for same position: "
							+ position);
		}
		lastPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		listener.onNothingSelected(parent);
	}

}
