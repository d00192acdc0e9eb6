/*
 * Screen contract that binds text through a BuildingPartDataAdapter.
 */
package app.ui.presenter.view;

import app.ui.adapter.BuildingPartDataAdapter;

public interface TextInputView extends ScreenView {
    void bindText(BuildingPartDataAdapter bindingAdapter);
}
