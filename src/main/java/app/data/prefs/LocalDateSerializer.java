/*
 * Gson serializer that writes a LocalDate through DateTimeSerializer, as the millis of its start
 * of day.
 */
package app.data.prefs;

import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;

public class LocalDateSerializer implements JsonSerializer<LocalDate> {

	@Override
	public JsonElement serialize(LocalDate date, Type arg1, JsonSerializationContext arg2) {
		// Start of day is taken in the JVM default zone; DateTimeSerializer then writes those
		// millis as the same instant in UTC.
		return new DateTimeSerializer().serialize(date.toDateTimeAtStartOfDay(), arg1, arg2);
	}

}
