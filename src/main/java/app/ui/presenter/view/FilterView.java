/*
 * Screen contract that binds a ThumbnailItem as its filter model.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.ThumbnailItem;

public interface FilterView extends ScreenView {
    void bindFilterView(ThumbnailItem filterModel);
}
