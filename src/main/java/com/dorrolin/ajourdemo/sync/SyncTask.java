/*
 * Runs a sync on an AsyncTask worker thread: doInBackground runs a fixed init list of steps, then,
 * if that completes without cancellation, a list chosen by SyncType and permissions. performSync
 * runs each list in order, giving every Work this task as listener plus the property ids, and
 * stops at the first incomplete step. Progress goes through publishProgress to onProgressUpdate
 * and on to the sync service, which is also told when the task ends or is cancelled. Runs that
 * pass the parameter check are recorded in a SyncLog row.
 */
package com.dorrolin.ajourdemo.sync;

import android.os.AsyncTask;
import android.util.Log;

import app.sync.exception.CauseWrapperException;
import app.data.dao.BaseEntityDao;
import app.data.dao.SyncLogTable;
import app.data.access.Permissions;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.RetryableException;
import app.sync.exception.ProcessingException;
import app.sync.exception.StateException;
import app.sync.exception.ValidationException;
import app.sync.exception.WorkException;
import app.sync.exception.JobException;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.SyncLog;
import com.dorrolin.ajourdemo.sync.entities.ArchiveFileDownload;
import com.dorrolin.ajourdemo.sync.entities.BlueprintFileDownload;
import com.dorrolin.ajourdemo.sync.entities.BpdDocumentDownload;
import com.dorrolin.ajourdemo.sync.entities.BpdDrawingDownload;
import com.dorrolin.ajourdemo.sync.entities.BpdPhotoDownload;
import com.dorrolin.ajourdemo.sync.entities.BlueprintSync;
import com.dorrolin.ajourdemo.sync.entities.BuildingPartDataSync;
import com.dorrolin.ajourdemo.sync.entities.CategoryGroupSync;
import com.dorrolin.ajourdemo.sync.entities.CategorySync;
import com.dorrolin.ajourdemo.sync.entities.CompanySync;
import com.dorrolin.ajourdemo.sync.entities.DeviceInfoSync;
import com.dorrolin.ajourdemo.sync.entities.FileFolderSync;
import com.dorrolin.ajourdemo.sync.entities.FileRegistrationSync;
import com.dorrolin.ajourdemo.sync.entities.FileSync;
import com.dorrolin.ajourdemo.sync.entities.FileSendWork;
import com.dorrolin.ajourdemo.sync.entities.FolderSync;
import com.dorrolin.ajourdemo.sync.entities.LoginWork;
import com.dorrolin.ajourdemo.sync.entities.MaintenanceTaskSync;
import com.dorrolin.ajourdemo.sync.entities.MimeTypeUpdateWork;
import com.dorrolin.ajourdemo.sync.entities.PermissionSync;
import com.dorrolin.ajourdemo.sync.entities.ProjectLevelSync;
import com.dorrolin.ajourdemo.sync.entities.PropertySync;
import com.dorrolin.ajourdemo.sync.entities.RegistrationAssignedUserSync;
import com.dorrolin.ajourdemo.sync.entities.RegistrationCategoryCheckSync;
import com.dorrolin.ajourdemo.sync.entities.RegistrationCommentSync;
import com.dorrolin.ajourdemo.sync.entities.RegistrationCommentFileSync;
import com.dorrolin.ajourdemo.sync.entities.RegistrationCoordinateSync;
import com.dorrolin.ajourdemo.sync.entities.RegistrationHistorySync;
import com.dorrolin.ajourdemo.sync.entities.RegistrationImageDownload;
import com.dorrolin.ajourdemo.sync.entities.RegistrationSync;
import com.dorrolin.ajourdemo.sync.entities.RegistrationSyncWork;
import com.dorrolin.ajourdemo.sync.entities.SettingsSync;
import com.dorrolin.ajourdemo.sync.entities.SystemSync;
import com.dorrolin.ajourdemo.sync.entities.TaskGroupSync;
import com.dorrolin.ajourdemo.sync.entities.ThumbnailDownload;
import com.dorrolin.ajourdemo.sync.entities.UpdatedFileSync;
import com.dorrolin.ajourdemo.sync.entities.UserSync;

import java.sql.Time;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class SyncTask
		extends AsyncTask<SyncTaskProperties, SyncProgress, WorkResult>
		implements ISyncServiceWorkerListener {

    /**
     * Property ids from the task parameters, set in doInBackground and handed to each Work before
     * it runs.
     */
    private List<Integer> properties;
	/**
	 * Each callback checks this for null, so the task can run without a service.
	 */
	private ISyncService _syncService;
	/**
	 * Size of the list now running; onNotification reads it so step notifications report the same
	 * total as failure progress.
	 */
	private int _workItemSize;
	/**
	 * Set on cancellation; doInBackground checks it so a cancelled init list never starts the main
	 * list and a cancelled run publishes no completion message.
	 */
	private boolean _cancelled;
	
	SyncTask(ISyncService syncService) {
		_syncService = syncService;
	}
	
	private void AddRegistrationSteps(WorkList workList) {
		workList.add(new RegistrationSync());
		workList.add(new FileRegistrationSync());
		workList.add(new RegistrationCoordinateSync());
		workList.add(new RegistrationCommentFileSync());
		workList.add(new RegistrationCommentSync());
		workList.add(new RegistrationAssignedUserSync());
		workList.add(new RegistrationHistorySync());
		workList.add(new RegistrationCategoryCheckSync());
	}
	
	/**
	 * Login, device info, settings and permission steps; buildSyncList is only called after these
	 * complete, so its Permissions checks run after them.
	 */
	private WorkList buildInitList() {
		WorkList workList = new WorkList();

		workList.add(new LoginWork());
		workList.add(new DeviceInfoSync());
		workList.add(new SettingsSync());
		workList.add(new PermissionSync());

		return workList;
	}
	
	/**
	 * Basic stops after system, company, property, optional project level and user steps; Archive
	 * skips the first three and stops after the user and file steps; other types go on to
	 * maintenance, construction and download steps gated by the flags below.
	 */
	private WorkList buildSyncList(SyncType syncType) {
		WorkList workList = new WorkList();
		
	    // Maintenance needs ORM PDA access and a Maintenance or All type; construction needs its
	    // permission and any type but Maintenance, so a Construction sync never gets maintenance
	    // steps and a Maintenance sync never gets construction steps.
	    boolean enableMaintenance = Permissions.hasOrmPdaAccess() && (syncType == SyncType.Maintenance || syncType == SyncType.All);
		boolean enableConstruction = Permissions.hasConstructionPda() && syncType != SyncType.Maintenance;
		
		if(syncType != SyncType.Archive) {
		    workList.add(new SystemSync());
			workList.add(new CompanySync());
			workList.add(new PropertySync());
			if(enableConstruction) {
				workList.add(new ProjectLevelSync());
			}
			
			// UserSync is added here because Basic returns before the shared UserSync below.
			if(syncType == SyncType.Basic) {
				workList.add(new UserSync());
				return workList;
			}
		}
			
		workList.add(new UserSync());
		workList.add(new FileSync());
		workList.add(new FileSendWork());
		workList.add(new UpdatedFileSync());
		workList.add(new FolderSync());
		workList.add(new FileFolderSync());
		workList.add(new ArchiveFileDownload());
		
		if(syncType == SyncType.Archive) {
			return workList;
		}
		
		if(enableMaintenance){
			workList.add(new MaintenanceTaskSync());
			workList.add(new TaskGroupSync());
			workList.add(new BuildingPartDataSync());
		}
		
		if(enableConstruction) {
			workList.add(new BlueprintSync());

			AddRegistrationSteps(workList);
			AddRegistrationSteps(workList);
			
			workList.add(new MimeTypeUpdateWork());

			workList.add(new CategorySync());
			workList.add(new CategoryGroupSync());

			workList.add(new BlueprintFileDownload());
			workList.add(new RegistrationImageDownload());
		}

		if(enableMaintenance){
			workList.add(new BpdDrawingDownload());
			workList.add(new BpdPhotoDownload());
			workList.add(new BpdDocumentDownload());
		}
		
		workList.add(new ThumbnailDownload());
		
		if(enableConstruction) {
			workList.add(new RegistrationSyncWork());
		}
		
		return workList;
	}	
	
	/**
	 * Returns the last result. A step that returns incomplete or throws a caught exception ends
	 * the loop after one Failed update, described by its error message or a localized string for
	 * the exception type; other exceptions reach doInBackground. With three steps where the second
	 * fails, (1, 3, message, Failed) is published and the third never runs.
	 */
	private WorkResult performSync(WorkList workList) {
		WorkResult workResult = new WorkResult();

		_workItemSize = workList.size();
		for (int i = 0; i < _workItemSize; i++) {
			Work work = workList.get(i);
			// Built as Failed because it is published only when the step does not complete.
			SyncProgress progress = new SyncProgress(i, _workItemSize, "", SyncService.SyncStateEnum.Failed);
			progress.setState(SyncService.SyncStateEnum.Failed);

			// If work() throws, workResult is still the previous object, so clearing it here makes
			// the loop stop instead of continuing.
			workResult.setComplete(false);
			try {
				// The index tags this step's notifications, and Work.checkCancelStatus polls this
				// task's cancellation through the listener.
				work.setOnNotificationListener(this, i);
				work.setPropertyIds(this.properties);
				workResult = work.work();
				progress.setDescription(workResult.getErrorMessage());
			}
			catch (RetryableException e) {
				// Cancelled: stop here without reporting a failure
				_cancelled = true;
				// doInBackground uses _cancelled, not this flag, to skip the main list and the
				// completion message.
				workResult.setComplete(true);
				return workResult;
			}
			catch (MissingPermissionException e) {
				progress.setDescription(ResourceStrings.getString(R.string.sync_error_not_authenticated));

				Logger.logException(e);
			}
			catch (WorkException e) {
				progress.setDescription(ResourceStrings.getString(R.string.login_network_error));

				Logger.logException(e);
			}
			catch (ValidationException e) {
				progress.setDescription(ResourceStrings.getString(R.string.sync_error_storage));

				Logger.logException(e);
			}
			catch (JobException e) {
				progress.setDescription(ResourceStrings.getString(R.string.sync_error_server));

				Logger.logException(e);
			}
			catch (StateException e) {
				progress.setDescription(ResourceStrings.getString(R.string.login_unexpected_server_response));

				Logger.logException(e);
			}
			catch (CauseWrapperException e) {
				progress.setDescription(ResourceStrings.getString(R.string.sync_error_generate_data));

				Logger.logException(e);
			}
			catch (ProcessingException e) {
				progress.setDescription(ResourceStrings.getString(R.string.sync_error_generic));

				Logger.logException(e);
			}

			// Successful steps report progress only through their own notifications.
			if (!workResult.isComplete()) {
				publishProgress(progress);
				break;
			}
		}

		return workResult;
	}

	/**
	 * For example 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so
	 * 01:02:05; hours are not wrapped, so 100 hours or more prints three digits.
	 */
	private  void trackSyncFinishedEvent(String eventName, long elapsedTime) {
		// The elapsed milliseconds are formatted as hh:mm:ss.
		final String timeElapsed = String.format(Locale.US, "%02d:%02d:%02d",
				elapsedTime / 3600000, (elapsedTime / 60000) % 60, (elapsedTime / 1000) % 60);
		Logger.logEvent(eventName, new HashMap<String, String>() {{
			put("timeElapsed", timeElapsed.toString());
		}});
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancellation, so the service still
	 * learns the task ended.
	 */
	@Override
	protected void onCancelled() {
		if(_syncService != null){
			_syncService.syncTaskEnded();
		}
	}

	/**
	 * Called from a step on the worker thread; publishProgress hands the Syncing update to the
	 * main thread, tagged with the step index and the running list's size.
	 */
	@Override
	public void onNotification(String notification, int id) {
		SyncProgress progress = new SyncProgress(id, _workItemSize, notification, SyncService.SyncStateEnum.Syncing);
		publishProgress(progress);
	}

	@Override
	protected WorkResult doInBackground(SyncTaskProperties... syncTaskProperties) {
		long startTime = DateTime.now().getMillis();
		Logger.logEventName("sync_started");
		SyncLog syncLog = new SyncLog();
		syncLog.setSyncStarted(DateTime.now());
		WorkResult syncWorkResult = new WorkResult();

		if (syncTaskProperties.length == 0) {
			syncWorkResult.setComplete(false);
			syncWorkResult.setErrorMessage("No SyncType parameter");
			return syncWorkResult;
		}

		SyncTaskProperties thisProperties = syncTaskProperties[0];
		SyncType syncType = thisProperties.getSyncType();
		this.properties = thisProperties.getPropertyIds();

        BaseEntityDao<SyncLog> syncLogDao = new SyncLogTable();

		try {
			// The main list is built and run only after the init list completes uncancelled.
			syncWorkResult = performSync(buildInitList());
			if (syncWorkResult.isComplete() && !_cancelled) {
				syncWorkResult = performSync(buildSyncList(syncType));
				if (syncWorkResult.isComplete() && !_cancelled) {
					String completeText = ResourceStrings.getString(R.string.sync_done);
					// Step 1 of 1 tells the listener the whole run is done.
					SyncProgress progress = new SyncProgress(1, 1, completeText, SyncService.SyncStateEnum.Complete);
					publishProgress(progress);
				}
			}
		} catch (Exception e) {
			// Catches what performSync lets through; execution then continues past finally, so
			// Sync_finished is logged after Sync_failed.
			trackSyncFinishedEvent("Sync_failed", DateTime.now().getMillis() - startTime);
			Logger.logException(e);
			syncWorkResult.setComplete(false);
			syncWorkResult.setErrorMessage(ResourceStrings.getString(R.string.sync_error_generic));
			SyncProgress progress = new SyncProgress(1, 1, syncWorkResult.getErrorMessage(), SyncService.SyncStateEnum.Failed);
			publishProgress(progress);
        } finally {
            // Runs on every outcome; a cancelled run is saved as completed because the cancel path
            // returns a complete result.
            syncLog.setSyncCompleted(syncWorkResult.isComplete());
            syncLog.setMessage(syncWorkResult.getErrorMessage());
            syncLog.setSyncFinished(DateTime.now());
            syncLogDao.save(syncLog);
        }

		// hasError is true only once a non-empty message was set.
		if(syncWorkResult.hasError())
			Log.e("Ajour", "WorkResult error: " + syncWorkResult.getErrorMessage());

		trackSyncFinishedEvent("Sync_finished", DateTime.now().getMillis() - startTime);
		return syncWorkResult;
	}

	/**
	 * Runs on the main thread after doInBackground returns, whatever the result.
	 */
	@Override
	protected void onPostExecute(WorkResult workResult) {
		if(_syncService != null)
			_syncService.syncTaskEnded();
	}

	/**
	 * Only the first value is forwarded; every publishProgress call here passes one.
	 */
	@Override
	protected void onProgressUpdate(SyncProgress... values) {
		if(_syncService != null)
			_syncService.sendLogStatus(values[0]);
	}
}
