/*
 * Keeps a date picker dialog's title fixed to the one given at construction, because every later
 * setTitle call re-applies that stored title.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;

public class FixedTitleDatePickerDialog extends DatePickerDialog {

    private CharSequence _fixedTitle;

    public FixedTitleDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, CharSequence title) {
        super(context, callBack, year, monthOfYear, dayOfMonth);

        _fixedTitle = title;
        super.setTitle(_fixedTitle);
    }

    /**
     * Ignores the argument, including any title the dialog sets itself when the date changes.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(_fixedTitle);
    }
}
