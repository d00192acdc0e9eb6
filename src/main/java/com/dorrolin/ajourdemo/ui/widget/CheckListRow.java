/*
 * Holds one checklist row: a checked flag, a title, a note, and extra info keyed by int.
 * CheckListDialog.updateData fills one row per option and gives the list to the adapter.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.util.SparseArray;

public class CheckListRow {
	private boolean checked;
	private CharSequence title;
	private String note;
	/**
	 * Stored by reference, so this shares the SparseArray from the dialog's extra info list.
	 */
	private SparseArray<String> extraInfo;
	
	public boolean getChecked() {
		return checked;
	}
	
	public SparseArray<String> getExtraInfo() {
		return extraInfo;
	}
	
	public String getNote() {
		return note;
	}
	
	public CharSequence getTitle() {
		return title;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public void setExtraInfo(SparseArray<String> extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public void setTitle(CharSequence title) {
		this.title = title;
	}
}
