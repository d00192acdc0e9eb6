package app.data.prefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateStringAdapter {
	private Pattern DATE_PATTERN = Pattern.compile("\\/(Date\\((-*.*?)([\\+\\-].*)?\\))\\/"); 

	
	/**
	 * Extracts the milliseconds from a "/Date(millis[+offset])/" string.
	 */
	protected Long parseMillis(b.c.c.w json) {
		String dateString = json.d().e();
		Matcher matcher = DATE_PATTERN.matcher(dateString);
		// Keeps only group 2, so any trailing +/- offset is dropped. A non-numeric remainder makes
		// Long.valueOf throw.
		String replaceAll = matcher.replaceAll("$2");
		long millis = Long.valueOf(replaceAll);
		return millis;
	}

}
