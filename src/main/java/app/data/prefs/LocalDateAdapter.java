/*
 * Gson deserializer that turns a "/Date(millis)/" string into a Joda LocalDate, taking the
 * calendar date of that instant in UTC.
 */
package app.data.prefs;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class LocalDateAdapter extends DateStringAdapter implements JsonDeserializer<LocalDate> {

	@Override
	public LocalDate deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
		Long val = parseMillis(json);
		// For a late-evening local time with a positive offset, the UTC date may be the day before
		// the local date.
		return new LocalDate(val, DateTimeZone.UTC);
	}

}
