/*
 * Screen contract that binds a ListItemState status and, as a separate call, updates it.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.ListItemState;

public interface StatusView extends ScreenView {
    void bindStatus(ListItemState status);
    void updateStatus(ListItemState status);
}
