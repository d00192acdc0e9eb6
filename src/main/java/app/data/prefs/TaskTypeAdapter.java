package app.data.prefs;

import com.dorrolin.ajourdemo.dto.TaskGroup;

import java.lang.reflect.Type;

public class TaskTypeAdapter implements b.c.c.v<Enum<TaskGroup.TaskTypeEnum>> {
    @Override
    public TaskGroup.TaskTypeEnum a(b.c.c.w json, Type typeOfT,
                                    b.c.c.u context) throws b.c.c.A {

        return TaskGroup.TaskTypeEnum.from(json.d().a());
    }
}
