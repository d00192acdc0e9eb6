package app.data.prefs;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;

public class LocalDateSerializer implements b.c.c.D<LocalDate> {

	@Override
	public b.c.c.w a(LocalDate date, Type arg1, b.c.c.C arg2) {
		// Start of day is taken in the default zone, then written as UTC millis by
		// DateTimeSerializer.
		return new DateTimeSerializer().a(date.toDateTimeAtStartOfDay(), arg1, arg2);
	}

}
