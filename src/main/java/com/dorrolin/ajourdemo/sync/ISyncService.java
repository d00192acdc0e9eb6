/*
 * Progress and completion callbacks; SyncService broadcasts progress and stops waiting on
 * completion.
 */
package com.dorrolin.ajourdemo.sync;

public interface ISyncService
{
	public void sendLogStatus(SyncProgress progress);

	public void syncTaskEnded();
}
