package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.TaskFilterState;

/**
 * Drawing view: shows the drawing image, redraws the marks and toolbar from a TaskFilterState,
 * opens and closes the registration panel and reports the viewer's scale.
 */
public interface SyncStatusView extends ScreenView {
    void openRegistrationPanel(TaskFilterState state);
    void showDrawing(String imagePath);
    void refreshMarks(TaskFilterState state);
    void closeRegistrationPanel();
    float getScale();
    void bindToolbar(TaskFilterState state);
    void showRegistrationInfo(TaskFilterState state);
}
