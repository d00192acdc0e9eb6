/*
 * Wraps Android logcat under the "Ajour" tag, Firebase-style analytics and Crashlytics. Error
 * paths write several logcat lines and forward the exception to Crashlytics. Events and user
 * properties go to the analytics object that AjourApplication holds.
 */
package app.data.prefs;

import android.os.Bundle;
import android.util.Log;

import app.data.dao.UserTable;

import com.crashlytics.android.Crashlytics;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.User;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Logger {

	/**
	 * Each user attribute is set only when it is non-null, in both analytics and Crashlytics.
	 * System name and URL are added only when a system is selected, even if no user is found.
	 */
	public static void setCrashUser(UUID userId) {
        UserTable userTable = new UserTable();
        User user =  userTable.findById(userId, new String[0]);
        if (user != null) {
            if (user.getPhoneNumber() != null) {
                AjourApplication.analytics.setUserProperty("Phonenumber", user.getPhoneNumber());
                Crashlytics.setString("Phonenumber", user.getPhoneNumber());
            }
            if (user.getFirstName() != null) {
                AjourApplication.analytics.setUserProperty("Firstname", user.getFirstName());
                Crashlytics.setString("Firstname", user.getFirstName());
            }
            if (user.getLastName() != null) {
                AjourApplication.analytics.setUserProperty("Lastname", user.getLastName());
                Crashlytics.setString("Lastname", user.getLastName());
            }
        }
        if (AjourApplication.getSystem() != null) {
            AjourApplication.analytics.setUserProperty("System", AjourApplication.getSystem().getName());
            Crashlytics.setString("System", AjourApplication.getSystem().getName());
            Crashlytics.setString("URL", AjourApplication.getSystem().getUrl());
        }
    }

    /**
     * Writes message, exception text and stack trace to logcat, then reports the exception to
     * Crashlytics.
     */
    public static void recordException(String message, Exception e) {
        logErrorWithException(message, e);
        Crashlytics.logException(e);
    }

    public static void logWarning(String msg) {
		// Null becomes "<null>" so a null message still produces a visible entry.
		if (msg == null) {
			msg = "<null>";
		}
		Log.w("Ajour", msg);
	}

    public static void logEventName(String eventName) {
        Map<String, String> params = new HashMap<>();
        logEvent(eventName, params);
    }

	public static void logInfo(String msg) {
		if (msg == null) {
			msg = "<null>";
		}
		Log.i("Ajour", msg);
	}

	/**
	 * Formats with the default locale before logging.
	 */
	public static void logInfoFormat(String msg, Object... args) {
		logInfo(String.format(msg, args));
	}

	public static void logError(String msg) {
		if (msg == null) {
			msg = "<null>";
		}
		Log.e("Ajour", msg);
	}

	public static void logErrorFormat(String msg, Object... parameters) {
		String formatted = String.format(msg, parameters);
		logError(formatted);
	}

	/**
	 * Every exception logged this way is also sent to Crashlytics.
	 */
	public static void logException(Exception ex) {
		recordException("Logging Exception", ex);
	}

	public static void logErrorWithException(String customMsg, Exception ex) {
		logError(String.format("Message: %s", customMsg));
		logError(String.format("Exception message: %s", ex.getMessage()));
		logError(String.format("Stacktrace: %s", Log.getStackTraceString(ex)));
	}

    public static void logEvent(String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // Added after the caller's params, so it replaces any "online" key they passed.
        bundle.putString("online", AjourApplication.getInstance().isNetworkConnected() ? "true" : "false");
        AjourApplication.analytics.logEvent(eventName, bundle);
    }

    public static void logLargeText(String header, String text, boolean aOneLine) {
		logWarning("  \n" + header + ":");
		// Unless aOneLine is set, a line break goes after every comma. For example, "a,b" logs
		// "[0/2]a," and then "[1/2]b".
		String preparedText = aOneLine ? text : text.replace(",", ",\n").replace("},", "},\n");
		String[] lines = preparedText.split("\n");
		int counter = 0;
		int lineCount = lines.length;
		for (String line : lines) {
			logWarning("[" + counter + "/" + lineCount + "]" + line);
			counter++;
		}
	}

}
