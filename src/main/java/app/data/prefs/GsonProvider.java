package app.data.prefs;

import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.enums.RegistrationHistoryType;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class GsonProvider {
    private static b.c.c.q gson;
    private static b.c.c.q gsonWithNulls;

    public static b.c.c.q getGson() {
        if (gson == null) {
            gson = createBuilder().a();
        }
        return gson;
    }

    public static b.c.c.q getGsonWithNulls() {
        if (gsonWithNulls == null) {
            b.c.c.r builder = createBuilder();
            builder.c();
            gsonWithNulls = builder.a();
        }

        return gsonWithNulls;
    }

    private static b.c.c.r createBuilder() {
        b.c.c.r builder = new b.c.c.r();
        builder.a(DateTime.class, new DateTimeAdapter());
        builder.a(DateTime.class, new DateTimeSerializer());
        builder.a(LocalDate.class, new LocalDateAdapter());
        builder.a(LocalDate.class, new LocalDateSerializer());
        builder.a(TaskGroup.TaskTypeEnum.class, new TaskTypeAdapter());
        builder.a(TaskStatus.TaskBasicStatus.class, new TaskStatusAdapter());
        builder.a(RegistrationTypeEnum.class, new RegistrationTypeAdapter());
        builder.a(RegistrationHistoryType.class, new RegistrationHistoryTypeAdapter());
        builder.a(RegistrationStatus.class, new RegistrationStatusAdapter());
        builder.b();
        return builder;
    }
}
