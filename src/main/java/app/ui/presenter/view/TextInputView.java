package app.ui.presenter.view;

import app.ui.adapter.BuildingPartDataAdapter;

/**
 * View that binds its text from a BuildingPartDataAdapter.
 */
public interface TextInputView extends BaseView {
    void bindText(BuildingPartDataAdapter bindingAdapter);
}
