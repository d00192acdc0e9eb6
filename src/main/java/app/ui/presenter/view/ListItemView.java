/*
 * Screen contract that binds one SearchCriteria as a list row.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.SearchCriteria;

public interface ListItemView extends ScreenView {
    void bindItem(SearchCriteria reg);
}
