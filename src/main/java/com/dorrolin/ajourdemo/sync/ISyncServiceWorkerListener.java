/*
 * Lets a worker poll for cancellation and post a notification message with an id.
 */
package com.dorrolin.ajourdemo.sync;

public interface ISyncServiceWorkerListener {

	boolean isCancelled();

	void onNotification(String message, int id);

}
