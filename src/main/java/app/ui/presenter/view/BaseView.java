package app.ui.presenter.view;

import android.content.Intent;

/**
 * Common surface the view interfaces below extend: messages, dialogs, activity navigation and
 * resource string lookup.
 */
public interface BaseView {
    void showMessage(String msg);
    void showErrorCode(Integer code);
    void startActivity(Intent intent);
    void startActivityForResult(Intent intent, int requestCode);
    void finishActivity(int requestCode);
    void setResultIntent(int resultCode, Intent data);
    Intent intentFor(Class<?> activityClass);
    void showNotification(int id, int icon, String titleRes, int messageRes);
    void showMessageWithIcon(int icon, int messageRes);
    void showDialogRes(int titleRes, int messageRes, int buttonRes);
    void setTitle2(String title);
    String getString(int resId);
    String getString(int resId, Object... formatArgs);
    void showFormattedMessage(int resId, String tag, int dialogType);
    /**
     * The three dialog callbacks receive the id of the dialog they refer to.
     */
    void onDialogDenied(int dialogId);
    void onDialogConfirmed(int dialogId);
    void onDialogDismissed(int dialogId);
    void onShow();
    void onAttach();
    void onDestroy2();
}
