/*
 * Gson deserializer that reads the element as an int and maps it to a constant through
 * RegistrationHistoryType.from.
 */
package app.data.prefs;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;

import com.dorrolin.ajourdemo.dto.enums.RegistrationHistoryType;

import java.lang.reflect.Type;

public class RegistrationHistoryTypeAdapter implements JsonDeserializer<Enum<RegistrationHistoryType>> {
    @Override
    public Enum<RegistrationHistoryType> deserialize(final JsonElement json, final Type t, final JsonDeserializationContext context) throws JsonParseException {
        // The element must be a primitive. Gson also parses a numeric string here, while any other
        // string throws NumberFormatException.
        return RegistrationHistoryType.from(json.getAsJsonPrimitive().getAsInt());
    }
}
