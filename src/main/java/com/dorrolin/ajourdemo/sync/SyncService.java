package com.dorrolin.ajourdemo.sync;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import app.data.prefs.Logger;

import java.util.ArrayList;

/**
 * SyncService is used when syncing with the back end and is responsible for
 * starting the syncing process.
 */

public class SyncService extends IntentService implements ISyncService {
	private static final String _tag = SyncService.class.getSimpleName();

	public static final String BROADCAST_ACTION = "statussystem.ajourdemo.service.SyncService.UpdateEvent";

	// Object names for the Intent
	public static final String SYNC_TASK_INDEX = "SyncTaskIndex";
	public static final String SYNC_TASK_SIZE = "SyncTaskSize";
	public static final String SYNC_TASK_DESCRIPTION = "SyncTaskDescription";
	public static final String SYNC_STATE = "SyncState";

	private boolean cancel;
	private volatile boolean finished;

	private SyncTask _syncTask;

	/**
	 * IntentService calls onHandleIntent on its own worker thread, one intent at a time.
	 */
	public SyncService() {
		super("SyncService");

		Log.d(_tag, "Creating synchronization service");

		finished = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(_tag, "Ending synchronization service");

		if (_syncTask != null) {
			_syncTask.cancel(true);
		}
		stopSelf();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Each intent gets a new task; onDestroy cancels only the latest one.
		finished = false;
		_syncTask = new SyncTask(this);
		Log.d(_tag, "Starting synchronization service");

		// Create syncTaskProperties and get values from intent
		SyncTaskProperties syncTaskProperties = new SyncTaskProperties();
		SyncType syncType = (SyncType) intent.getSerializableExtra("SyncType");
		// getIntegerArrayListExtra returns null when the extra is absent.
		ArrayList<Integer> propertyIds = intent.getIntegerArrayListExtra("PropertyIds");
	
		syncTaskProperties.setSyncType(syncType);
		syncTaskProperties.setPropertyIds(propertyIds);

		// Execute the SyncTask
		_syncTask.execute(new SyncTaskProperties[] { syncTaskProperties });

		// Only continue when the work is complete
		while (!finished) {
			// Returning earlier would let IntentService stop the service, and onDestroy would then
			// cancel the running task. syncTaskEnded is what ends this wait.
			try {
				// Check if sync task is finished every second
				Thread.sleep(1000);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	@Override
	public void sendLogStatus(SyncProgress syncProgress) {
		// Broadcasts the log status to all which are listening
		Intent localIntent = new Intent(BROADCAST_ACTION);
		localIntent.putExtra(SYNC_TASK_INDEX, syncProgress.getIndex());
		localIntent.putExtra(SYNC_TASK_SIZE, syncProgress.getSize());
		localIntent.putExtra(SYNC_TASK_DESCRIPTION, syncProgress.getDescription());
		// The enum is stored as a Serializable extra, so receivers read it back with
		// getSerializableExtra.
		localIntent.putExtra(SYNC_STATE, syncProgress.getState());
		sendBroadcast(localIntent);
	}

	@Override
	public void syncTaskEnded() {
		// Releases the wait loop in onHandleIntent.
		finished = true;
	}

	/**
	 * Overall state carried in the SYNC_STATE extra.
	 */
	public enum SyncStateEnum {
		Waiting, Syncing, Failed, Complete
	}
}
