/*
 * Shows start and end date pickers in a dialog without a title and reports the chosen range to a
 * DateRangeListener, together with the caller's request code. The pickers keep the start on or
 * before the end. Joda LocalDate months run 1 to 12 while DatePicker months run 0 to 11, so every
 * conversion adds or subtracts one.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.dorrolin.ajourdemo.R;

import org.joda.time.LocalDate;

public class DateRangeDialog
        extends Dialog
        implements View.OnClickListener, DatePicker.OnDateChangedListener
{
	/**
	 * Passed back unchanged to the listener, so one listener can tell apart several dialogs that
	 * share it.
	 */
	private int requestCode;
	private DateRangeListener listener;
	private DatePicker startPicker;
	private DatePicker endPicker;

	
	public DateRangeDialog(Context context, LocalDate dateStart, LocalDate dateEnd, int requestCode)
	{
		super(context);
		this.requestCode = requestCode;
		
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_daterange);        

        // Bind the ok button.
        Button okButton = (Button) findViewById(R.id.dialog_daterange_button_ok);
        okButton.setOnClickListener(this);

        // Bind the cancel button.
        Button cancelButton = (Button) findViewById(R.id.dialog_daterange_button_cancel);
        cancelButton.setOnClickListener(this);

        startPicker = (DatePicker) findViewById(R.id.dialog_daterange_date_start);
        endPicker = (DatePicker) findViewById(R.id.dialog_daterange_date_end);
        
        // Converts the month to the picker's zero-based month: March, month 3, is passed as 2.
        // This dialog is registered as the change listener for both pickers.
        startPicker.init(dateStart.getYear(), dateStart.getMonthOfYear() - 1, dateStart.getDayOfMonth(), this);
        endPicker.init(dateEnd.getYear(), dateEnd.getMonthOfYear() - 1, dateEnd.getDayOfMonth(), this);
	}
	
	public void setListener(DateRangeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Handles the onClick event for the ok and cancel buttons.
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.dialog_daterange_button_ok:
			// Without a listener, OK only closes the dialog and the picked dates are dropped.
			if (listener != null)
			{
				LocalDate dateStart = new LocalDate(startPicker.getYear(), startPicker.getMonth() + 1, startPicker.getDayOfMonth());
				LocalDate dateEnd = new LocalDate(endPicker.getYear(), endPicker.getMonth() + 1, endPicker.getDayOfMonth());

				listener.onDateRangeSelected(dateStart, dateEnd, requestCode);
			}
			dismiss();
			break;
			
		case R.id.dialog_daterange_button_cancel:
			// cancel(), unlike dismiss(), also fires any cancel listener set on the dialog.
			cancel();
			break;
		}
	}
	
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// Both dates are read from the pickers, so the comparison uses their current state rather
		// than the callback arguments.
		LocalDate dateStart = readDate(startPicker);
		LocalDate dateEnd = readDate(endPicker);

		switch (view.getId()) {
		case R.id.dialog_daterange_date_start:
			// Moving the start past the end pulls the end along. With the end on 5 May and the
			// start moved to 10 May, the end becomes 10 May.
			if (dateStart.isAfter(dateEnd)) writeDate(endPicker, dateStart);
			break;
		case R.id.dialog_daterange_date_end:
			// Moving the end before the start pushes the start back to match it.
			if (dateEnd.isBefore(dateStart)) writeDate(startPicker, dateEnd);
			break;
		}
	}
	
	private LocalDate readDate(DatePicker picker)
	{
		return new LocalDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
	}
	
	private void writeDate(DatePicker picker, LocalDate date)
	{
		picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
	}
}
