/*
 * Gson deserializer that turns a "/Date(millis)/" string into a Joda DateTime, using the millis
 * parsed by DateStringAdapter.
 */
package app.data.prefs;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeAdapter extends DateStringAdapter implements JsonDeserializer<DateTime> {

	@Override
	public DateTime deserialize(JsonElement json, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
		Long val = parseMillis(json);
		// The instant is fixed by the millis; UTC only sets the zone the returned DateTime reports
		// its fields in.
		return new DateTime(val, DateTimeZone.UTC);
	}
	
}
