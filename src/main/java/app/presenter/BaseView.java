/*
 * Declares the callbacks every presenter receives from its screen: resume, focus and destruction,
 * dialog confirm, deny and dismiss keyed by an integer id, activity results, message actions,
 * state saving, and pause, start and stop.
 */
package app.presenter;

import android.content.Intent;
import android.os.Bundle;

public interface BaseView {

    void onViewResumed();
    void onDialogDismissed(int dialogId);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onSaveState(Bundle outState);
    void onMessageAction(String action, int messageId);
    void onViewDestroyed();
    void onDialogDenied(int dialogId);
    void onWindowFocused();
    void onDialogConfirmed(int dialogId);

    void pause();
    void start();
    void stop();
}
