package app.data.prefs;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeAdapter extends DateStringAdapter implements b.c.c.v<DateTime> {

	@Override
	public DateTime a(b.c.c.w json, Type arg1, b.c.c.u arg2) throws b.c.c.A {
		// The millis are taken as UTC; any offset in the string has already been dropped.
		Long val = parseMillis(json);
		return new DateTime(val, DateTimeZone.UTC);
	}
	
}
