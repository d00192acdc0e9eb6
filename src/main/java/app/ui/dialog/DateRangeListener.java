/*
 * Callback for a selected date range and its request code.
 */
package app.ui.dialog;

import org.joda.time.LocalDate;

public interface DateRangeListener {
	
	void onDateRangeSelected(LocalDate start, LocalDate end, int requestCode);
}
