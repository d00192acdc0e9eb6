package app.data.prefs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The saved-language helper. The language code is kept under the key AjourActivity's
 * applySavedLocale reads, and applying it changes the given context's configuration in place,
 * as AjourActivity.updateLocale does. Only the given context is used, so this works in
 * attachBaseContext before the application instance is set.
 */
public class ActivityUtils {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * The saved language code, or the device language when none is saved.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Saves the language code and applies it to the context.
     */
    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        applyLanguage(context, language);
    }
}
