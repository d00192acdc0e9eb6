package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.FilterValue;

/**
 * View that binds a single FilterValue item.
 */
public interface ItemView extends ScreenView {
    void bindItemView(FilterValue item);
}
