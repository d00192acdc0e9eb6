/*
 * Turns sync progress broadcasts into updates of the owning SyncPresenter's sync model, then shows
 * them through bindReport.
 */
package app.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.sync.SyncService;

class SyncReceiver extends BroadcastReceiver {
	final SyncPresenter owner;

	SyncReceiver(SyncPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String description = intent.getStringExtra("SyncTaskDescription");
		// Missing index and size extras read as 0.
		int index = intent.getIntExtra("SyncTaskIndex", 0);
		int size = intent.getIntExtra("SyncTaskSize", 0);
		SyncService.SyncStateEnum state = (SyncService.SyncStateEnum) intent.getSerializableExtra("SyncState");
		// A broadcast without a state counts as a failure and shows a generic error text.
		if (state == null) {
			state = SyncService.SyncStateEnum.Failed;
			description = owner.getString3(R.string.update_syncservice_error);
		}
		switch (state) {
			case Syncing:
				owner.syncModel.setText(description);
				// Size becomes the level and index the position, so task 3 of 10 sets level 10 and
				// position 3.
				owner.syncModel.setLevel(size);
				owner.syncModel.setPosition(index);
				break;
			case Waiting:
			// Failed is shown like Waiting. The description is set after updateSyncModel, so it
			// replaces any text that call set.
			case Failed:
				owner.syncState = SyncService.SyncStateEnum.Waiting;
				owner.updateSyncModel();
				owner.syncModel.setText(description);
				break;
			// Completion marks the app synced and closes with RESULT_OK; the return skips
			// bindReport.
			case Complete:
				AjourApplication.getInstance().setSynced(true);
				owner.closeActivity(Activity.RESULT_OK);
				return;
		}
		owner.getView().bindReport(owner.syncModel);
	}
}
