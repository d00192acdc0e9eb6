/*
 * Screen contract for a calendar: exposes its view and date label, binds SummaryReport items and
 * shows a LocalDate range.
 */
package app.ui.presenter.view;

import android.view.View;
import android.widget.TextView;

import com.dorrolin.ajourdemo.ui.viewmodels.SummaryReport;

import org.joda.time.LocalDate;

public interface CalendarView extends ScreenView {
    View getCalendarView();
    void bindCalendarItem(SummaryReport item);
    void showRange(LocalDate startDate, LocalDate endDate, int rangeEnd);
    TextView getDateLabel();
}
