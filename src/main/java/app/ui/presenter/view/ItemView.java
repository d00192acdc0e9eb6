package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.RegistrationSearchState;

/**
 * View that binds a single RegistrationSearchState item.
 */
public interface ItemView extends BaseView {
    void bindItemView(RegistrationSearchState item);
}
