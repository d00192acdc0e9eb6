/*
 * Gson deserializer for RegistrationStatus. It treats a number as the ordinal, and passes a
 * string, or an object's Value member, to Companion.fromString. Any other primitive, such as a
 * boolean, is logged and becomes Bad.
 */
package app.data.prefs;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;

import com.dorrolin.ajourdemo.dto.RegistrationStatus;

import java.lang.reflect.Type;

public class RegistrationStatusAdapter implements JsonDeserializer<Enum<RegistrationStatus>> {
    @Override
    public Enum<RegistrationStatus> deserialize(final JsonElement json, final Type t, final JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive()) {
            if (json.getAsJsonPrimitive().isNumber()) {
                // Relies on declaration order: 0 is the first constant, and a number outside the
                // range throws.
                return RegistrationStatus.values()[json.getAsInt()];
            }
            if (json.getAsJsonPrimitive().isString()) {
                return RegistrationStatus.Companion.fromString(json.getAsJsonPrimitive().getAsString());
            }
            Logger.logErrorFormat("TAG", "Could not deserialize RegistrationStatus element: " + json.toString());
            return RegistrationStatus.Bad;

        }
        // Any non-primitive must be an object holding a Value member; JSON null or an array throws
        // here.
        final Enum<RegistrationStatus> stat = RegistrationStatus.Companion.fromString(json.getAsJsonObject().get("Value").getAsString());
        return stat;
    }
}
