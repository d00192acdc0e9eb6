/*
 * Hands out two cached Gson instances, each built on first request, sharing one configuration.
 * Joda date types, several enum types and a registration status type get custom adapters, and HTML
 * escaping is turned off. The second instance also writes fields that are null instead of omitting
 * them.
 */
package app.data.prefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.enums.RegistrationHistoryType;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class GsonProvider {
    private static Gson gson;
    private static Gson gsonWithNulls;

    public static Gson getGson() {
        if (gson == null) {
            gson = createBuilder().create();
        }
        return gson;
    }

    public static Gson getGsonWithNulls() {
        if (gsonWithNulls == null) {
            GsonBuilder builder = createBuilder();
            builder.serializeNulls();
            gsonWithNulls = builder.create();
        }

        return gsonWithNulls;
    }

    private static GsonBuilder createBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Each date type is registered twice. Gson consults the later registration first, and a
        // serializer or deserializer registered on its own hands the other direction to the
        // earlier adapter.
        builder.registerTypeAdapter(DateTime.class, new DateTimeAdapter());
        builder.registerTypeAdapter(DateTime.class, new DateTimeSerializer());
        builder.registerTypeAdapter(LocalDate.class, new LocalDateAdapter());
        builder.registerTypeAdapter(LocalDate.class, new LocalDateSerializer());
        builder.registerTypeAdapter(TaskGroup.TaskTypeEnum.class, new TaskTypeAdapter());
        builder.registerTypeAdapter(TaskStatus.TaskBasicStatus.class, new TaskStatusAdapter());
        builder.registerTypeAdapter(RegistrationTypeEnum.class, new RegistrationTypeAdapter());
        builder.registerTypeAdapter(RegistrationHistoryType.class, new RegistrationHistoryTypeAdapter());
        builder.registerTypeAdapter(RegistrationStatus.class, new RegistrationStatusAdapter());
        // Characters such as <, > and & are written literally rather than as unicode escapes.
        builder.disableHtmlEscaping();
        return builder;
    }
}
