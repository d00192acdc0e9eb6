/*
 * Base for one sync step: the runner sets a listener with the step's index and the property ids,
 * then calls work(), which returns a WorkResult or throws. Messages from sendNotification are
 * logged and, when a listener is set, forwarded with that index. Subclasses call checkCancelStatus
 * to turn a cancelled listener into a RetryableException that stops the run.
 */
package com.dorrolin.ajourdemo.sync;

import app.sync.exception.CauseWrapperException;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.ProcessingException;
import app.sync.exception.RetryableException;
import app.sync.exception.ValidationException;
import app.sync.exception.WorkException;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;

import java.util.List;

public abstract class Work {

    private List<Integer> propertyIds;
	private ISyncServiceWorkerListener _listener;
	private int _id;

	abstract protected WorkResult work() throws MissingPermissionException, WorkException, ValidationException, ProcessingException, CauseWrapperException;

	abstract public int getDescriptionResourceId();

	protected void checkCancelStatus() throws RetryableException {
		if(_listener != null && _listener.isCancelled()) {
			throw new RetryableException();
		}
	}

	public List<Integer> getPropertyIds(){
		return this.propertyIds;
	}

	public void sendNotification(int stringId) {
		sendNotification(ResourceStrings.getString(stringId));
	}
	
	public void sendNotification(String message) {
		Logger.logInfoFormat("N: %s", message);
		if(_listener != null) _listener.onNotification(message, _id);
	}

	public void setOnNotificationListener(ISyncServiceWorkerListener listener, int id) {
		_listener = listener;
		_id = id;
	}

	public void setPropertyIds(List<Integer> propertyIds) {
		this.propertyIds = propertyIds;
	}
}
