/*
 * Mutable progress snapshot: index out of size, a description and a SyncStateEnum. SyncService
 * copies all four into a broadcast Intent under its SYNC_* keys.
 */
package com.dorrolin.ajourdemo.sync;

public class SyncProgress {
	private int _size;
	private int _index;
	private String _description;
	private SyncService.SyncStateEnum _state;

	public SyncProgress(int index, int size, String description, SyncService.SyncStateEnum state) {
		setIndex(index);
		setSize(size);
		setDescription(description);
		setState(state);
	}

	public String getDescription() {
		return _description;
	}

	public int getIndex() {
		return _index;
	}

	public int getSize() {
		return _size;
	}

	public SyncService.SyncStateEnum getState() {
		return _state;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public void setIndex(int index) {
		_index = index;
	}

	public void setSize(int size) {
		_size = size;
	}

	public void setState(SyncService.SyncStateEnum state) {
		_state = state;
	}
}
