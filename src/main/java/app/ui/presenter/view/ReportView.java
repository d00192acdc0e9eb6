/*
 * Screen contract that binds one ListRowState as a report.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.ListRowState;

public interface ReportView extends ScreenView {
    void bindReport(ListRowState item);
}
