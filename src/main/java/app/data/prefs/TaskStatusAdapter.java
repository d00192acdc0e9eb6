/*
 * Turns a task's integer status code in JSON into the basic status enum through its from lookup.
 * Only deserialization is handled, so writing falls back to Gson's default enum handling.
 */
package app.data.prefs;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;

import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import java.lang.reflect.Type;

public class TaskStatusAdapter implements JsonDeserializer<Enum<TaskStatus.TaskBasicStatus>> {
    @Override
    public TaskStatus.TaskBasicStatus deserialize(JsonElement json, Type typeOfT,
                                        JsonDeserializationContext context) throws JsonParseException {

        return TaskStatus.TaskBasicStatus.from(json.getAsJsonPrimitive().getAsInt());
    }
}
