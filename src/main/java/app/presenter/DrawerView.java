package app.presenter;

public interface DrawerView extends BaseView {

    void closeDrawer();
    void onDrawerClick();
    void selectMenuItem(int index);
    void toggleDrawer();

    void lockDrawer();
    void unlockDrawer();
}
