/*
 * Gson serializer that writes a Joda DateTime as a JSON string holding its epoch milliseconds
 * inside a Date(...) wrapper.
 */
package app.data.prefs;

import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeSerializer implements JsonSerializer<DateTime> {

	@Override
	public JsonElement serialize(DateTime src, Type arg1, JsonSerializationContext arg2) {
		// Converting to UTC keeps the same instant, so the millis do not depend on the source
		// zone.
		long millis = src.toDateTime(DateTimeZone.UTC).getMillis();
		// The Java literal yields backslash-slash on each side, giving text like
		// \/Date(1500000000000)\/.
		String serialized = "\\/Date(" + millis + ")\\/";
		return new JsonPrimitive(serialized);
	}

}
