/*
 * Keeps the application object and returns its default SharedPreferences from getPreferences. That
 * method repeats the lookup on each call instead of storing the result, and PreferencesFactory is
 * its caller.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrolin.ajourdemo.application.AjourApplication;

/**
 * Provides application-level prefs.
 *
 */

public class AppPreferencesModule {
  AjourApplication application;

  public AppPreferencesModule(AjourApplication application){
    this.application = application;
  }

  SharedPreferences getPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(application);
  }
}
