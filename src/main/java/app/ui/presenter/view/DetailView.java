/*
 * Screen contract that binds one SummaryReport as its detail.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.SummaryReport;

public interface DetailView extends ScreenView {
    void bindDetail(SummaryReport detailItemView);
}
