/*
 * Per-id callback for server id arrays, and whether to wrap the calls in a transaction.
 */
package com.dorrolin.ajourdemo.sync;

import app.data.prefs.IdentifiedValue;

public interface IFullIdHandler {
	public void handleFullId(IdentifiedValue fullId);

	public boolean inTransaction();
}
