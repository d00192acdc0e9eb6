package app.presenter;

public interface PropertyListView extends StateView {

    void onRefresh();
    void clearList();
    void removeAt(int index);
    void showEmpty();
    void onAddItem();
    void selectItem(int index);
    void scrollTo(int index);
    void onLoadMore();
    void onRetry();

    void showLoading();
    void hideLoading();
}
