/*
 * Turns a task group's integer type code in JSON into the task type enum through its from lookup.
 * Only reading is customised, and writing uses Gson's default.
 */
package app.data.prefs;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;

import com.dorrolin.ajourdemo.dto.TaskGroup;

import java.lang.reflect.Type;

public class TaskTypeAdapter implements JsonDeserializer<Enum<TaskGroup.TaskTypeEnum>> {
    @Override
    public TaskGroup.TaskTypeEnum deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

        return TaskGroup.TaskTypeEnum.from(json.getAsJsonPrimitive().getAsInt());
    }
}
