/*
 * Builds android.os.Message objects that carry an error text in their data Bundle under
 * "errorMessage".
 */
package app.data.prefs;

import android.os.Bundle;
import android.os.Message;

import com.dorrolin.ajourdemo.R;

public class MessageFactory {
    /**
     * Read once when the class is initialized, so the application context must be available by
     * then.
     */
    public static String DEFAULT_ERROR_MESSAGE = ResourceStrings.getString(R.string.error_unknown);

    public static Message createErrorMessage(int what, String message) {
        Message msg = new Message();
        msg.what = what;
        Bundle data = new Bundle();
        // An empty message is replaced by the default text.
        if (!message.isEmpty())
            data.putString("errorMessage", message);
        else
            data.putString("errorMessage", DEFAULT_ERROR_MESSAGE);
        msg.setData(data);
        return msg;
    }
}
