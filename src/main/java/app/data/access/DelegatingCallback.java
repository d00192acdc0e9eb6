/*
 * Adapts CommandCallback to a ProgressCallbackTarget by forwarding each onComplete call to the
 * listener given at construction.
 */
package app.data.access;

import app.CommandCallback;

class DelegatingCallback implements CommandCallback {

    final ProgressListener target;
    final ProgressCallbackTarget listener;

    DelegatingCallback(ProgressListener target, ProgressCallbackTarget listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        listener.onComplete();
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onWarning(String s) {

    }
}
