package app.presenter;

public interface StateView extends BaseView {

    void setItemEnabled(int index, boolean enabled);
    void setItemVisible(int index, boolean visible);
    void setItemSelected(int index, boolean selected);
    void removeItem(int index);
    void setItemChecked(int index, boolean checked);
    void onRefreshRequested(int index);
}
