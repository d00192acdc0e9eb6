package app.data.prefs;

import java.lang.reflect.Type;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class LocalDateAdapter extends DateStringAdapter implements b.c.c.v<LocalDate> {

	@Override
	public LocalDate a(b.c.c.w json, Type arg1, b.c.c.u arg2) throws b.c.c.A {
		// Read in UTC, so the date does not shift with the device's time zone.
		Long val = parseMillis(json);
		return new LocalDate(val, DateTimeZone.UTC);
	}

}
