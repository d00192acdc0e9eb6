/*
 * Screen contract that binds single ReportFilter items or shows a whole list of them.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.ReportFilter;

import java.util.List;

public interface GalleryView extends ScreenView {
    void bindGalleryItem(ReportFilter galleryItem);
    void showGallery(List<ReportFilter> images);
}
