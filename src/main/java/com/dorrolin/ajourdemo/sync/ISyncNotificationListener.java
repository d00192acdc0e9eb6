/*
 * Listener that receives a sync notification as a plain text description.
 */
package com.dorrolin.ajourdemo.sync;

public interface ISyncNotificationListener {
	public void onNotification(String description);
}
