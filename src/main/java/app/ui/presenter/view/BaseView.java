/*
 * Contract a screen fulfils so a presenter can drive it: progress dialogs and spinners, toasts,
 * dialogs and notifications, string resource lookup, the title, and starting or finishing
 * activities and setting results through Intents. Most messages are passed as string resource ids,
 * while progress text and the title are passed as strings.
 */
package app.ui.presenter.view;

import android.content.Intent;

public interface BaseView {
    void showProgressDialog(String msg);
    void setProgressDialogValue(Integer progress);
    void startActivity(Intent intent);
    void startActivityForResult(Intent intent, int requestCode);
    void finishActivity(int requestCode);
    void setResultIntent(int resultCode, Intent data);
    Intent intentFor(Class<?> activityClass);
    void showNotification(int id, int icon, String titleRes, int messageRes);
    void showSpinnerDelayed(int messageRes, int delayMillis);
    void showDialogRes(int titleRes, int messageRes, int buttonRes);
    void setTitle2(String title);
    String getString(int resId);
    String getString(int resId, Object... formatArgs);
    void showFormattedMessage(int resId, String tag, int dialogType);
    /**
     * These three take the string resource of the message they show.
     */
    void showToastAndFinish(int messageRes);
    void showSpinner(int messageRes);
    void showMessageToast(int messageRes);
    void finishScreen();
    void hideProgressDialog();
    void hideSpinner();
}
