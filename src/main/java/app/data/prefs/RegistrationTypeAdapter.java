/*
 * Gson deserializer that reads the element as an int and maps it through
 * RegistrationTypeEnum.from.
 */
package app.data.prefs;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;

import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.lang.reflect.Type;

public class RegistrationTypeAdapter implements JsonDeserializer<Enum<RegistrationTypeEnum>> {
    @Override
    public Enum<RegistrationTypeEnum> deserialize(final JsonElement json, final Type t, final JsonDeserializationContext context) throws JsonParseException {
        // The element must be a primitive. Gson also parses a numeric string, while any other
        // string throws NumberFormatException.
        return RegistrationTypeEnum.from(json.getAsJsonPrimitive().getAsInt());
    }
}
