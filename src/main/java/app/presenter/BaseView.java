package app.presenter;

import android.content.Intent;
import android.os.Bundle;

public interface BaseView {

    void onAttach();
    void onDialogDismissed(int dialogId);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onSaveState(Bundle outState);
    void onMessageAction(String action, int messageId);
    void onShow();
    void onDialogDenied(int dialogId);
    void onDestroy2();
    void onDialogConfirmed(int dialogId);

    void pause();
    void start();
    void stop();
}
