/*
 * Base for the JSON date deserializers; it pulls the epoch milliseconds out of a "/Date(...)/"
 * string so subclasses only choose the target type and zone.
 */
package app.data.prefs;

import com.google.gson.JsonElement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateStringAdapter {
	/**
	 * Group 2 takes the millis, including a leading minus; the optional group 3 takes a trailing
	 * "+hhmm" or "-hhmm" offset, which is dropped.
	 */
	private Pattern DATE_PATTERN = Pattern.compile("\\/(Date\\((-*.*?)([\\+\\-].*)?\\))\\/"); 

	
	/**
	 * Extracts the milliseconds from a "/Date(millis[+offset])/" string.
	 */
	protected Long parseMillis(JsonElement json) {
		String dateString = json.getAsJsonPrimitive().getAsString();
		Matcher matcher = DATE_PATTERN.matcher(dateString);
		// Only the matched text is replaced, so "/Date(1500000000000+0100)/" becomes
		// "1500000000000"; text that does not match reaches Long.valueOf unchanged, which throws
		// NumberFormatException.
		String replaceAll = matcher.replaceAll("$2");
		long millis = Long.valueOf(replaceAll);
		return millis;
	}

}
