/*
 * Shows or hides the soft keyboard through the input method service of the application context.
 */
package app.data.prefs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrolin.ajourdemo.application.AjourApplication;

public class KeyboardUtils {

    /**
     * A toggle flips the current state, so calling this while the keyboard is already open hides
     * it.
     */
    public static void showKeyboard() {
        InputMethodManager imm = getInputMethodManager();
        if (imm != null)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private static InputMethodManager getInputMethodManager() {
        return (InputMethodManager) AjourApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        // A null view is ignored. The window token tells the service which window's input to
        // close.
        if (view != null)
            getInputMethodManager().hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
    }
}
