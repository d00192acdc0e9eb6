// Stand-in for Fabric Crashlytics (com.crashlytics.android:crashlytics, not on Maven Central): keeps the custom keys and writes reports to logcat.
package com.crashlytics.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Crashlytics
{
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> keys = new LinkedHashMap<>();

    private Crashlytics()
    {
    }

    public static synchronized void setString(String key, String value)
    {
        keys.put(key, value);
    }

    /**
     * Records a non-fatal exception together with the custom keys set so far.
     */
    public static synchronized void logException(Throwable throwable)
    {
        Log.w(TAG, "Non-fatal exception, keys " + keys, throwable);
    }
}
