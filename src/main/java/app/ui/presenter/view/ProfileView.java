/*
 * Screen contract that binds FormDetails as a profile and can refresh it.
 */
package app.ui.presenter.view;

import com.dorrolin.ajourdemo.ui.viewmodels.FormDetails;

public interface ProfileView extends ScreenView {
    void bindProfile(FormDetails detailView);
    void refreshProfile();
}
