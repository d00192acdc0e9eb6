/*
 * Id plus last-update time, written for each local row into the request's Existing array.
 */
package com.dorrolin.ajourdemo.sync;

import app.data.prefs.IdentifiedValue;

import org.joda.time.DateTime;

public class SyncInfo<I> extends IdentifiedValue<I> {

	private DateTime Updated;

	public DateTime getUpdated() {
		return Updated;
	}

	public void setUpdated(DateTime updated) {
		Updated = updated;
	}
}
