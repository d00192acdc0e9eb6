package app.data.prefs;

import android.content.Context;
import android.content.res.Resources;

import com.dorrolin.ajourdemo.application.AjourApplication;

public class ResourceStrings {

	/**
	 * @param id String ID to get from resource
	 * @return the String
	 */
	public static String getString(int id) {
		// All lookups go through the application context and follow its current configuration.
		Context context = AjourApplication.getContext();
		return context.getString(id);
	}

    /**
     * @param id
     * @param parameters
     * @return formatted String from params
     */
    public static String getFormattedString(int id, Object... parameters) {
        Context context = AjourApplication.getContext();
        return context.getString(id, parameters);
    }

    /**
     * @param id
     * @param quantity
     * @param parameters
     * @return formatted String from params
     */
    public static String getQuantityString(int id, int quantity, Object... parameters) {
        // quantity only selects the plural form. If the text shows the number, it must also be
        // passed in parameters.
        Resources resources = AjourApplication.getContext().getResources();
        return resources.getQuantityString(id, quantity, parameters);
    }
}
