/*
 * Screen contract that binds one ProjectOption as a group.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.ProjectOption;

public interface GroupView extends ScreenView {
    void bindGroupView(ProjectOption group);
}
