package app.data.prefs;

import java.util.Locale;

/**
 * Text helpers for names shown inside running text.
 */
public class StringUtils {

	/**
	 * Formats a name for use inside a sentence: the first letter is lower-cased, so "Assignment"
	 * becomes "assignment". Acronyms such as "QA" (second letter upper case) are kept as they are.
	 * A null name gives an empty string.
	 */
	public static String formatName(String name) {
		if (name == null || name.isEmpty())
			return "";
		if (name.length() > 1 && Character.isUpperCase(name.charAt(1)))
			return name;
		return name.substring(0, 1).toLowerCase(Locale.getDefault()) + name.substring(1);
	}
}
