/*
 * Receives the index of the chosen picker option and the picker's tag.
 */
package com.dorrolin.ajourdemo.ui.widget;

public interface IPickerListener {
	void pickerItemSelected(int which, int tag);
}
