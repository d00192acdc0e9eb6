// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not on Maven Central): keeps user properties and writes events to logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAnalytics
{
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics()
    {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserProperty(String name, String value)
    {
        userProperties.put(name, value);
    }

    public synchronized void logEvent(String name, Bundle params)
    {
        Log.i(TAG, "Event " + name + " " + params + ", user properties " + userProperties);
    }
}
