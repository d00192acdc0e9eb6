package app.data.prefs;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeSerializer implements b.c.c.D<DateTime> {

	@Override
	public b.c.c.w a(DateTime src, Type arg1, b.c.c.C arg2) {
		// The millis do not depend on the zone; UTC only fixes the zone of the intermediate value.
		long millis = src.toDateTime(DateTimeZone.UTC).getMillis();
		String serialized = "\\/Date(" + millis + ")\\/";
		return new b.c.c.B(serialized);
	}

}
