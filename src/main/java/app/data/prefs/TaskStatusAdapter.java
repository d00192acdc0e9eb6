package app.data.prefs;

import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import java.lang.reflect.Type;

public class TaskStatusAdapter implements b.c.c.v<Enum<TaskStatus.TaskBasicStatus>> {
    @Override
    public TaskStatus.TaskBasicStatus a(b.c.c.w json, Type typeOfT,
                                        b.c.c.u context) throws b.c.c.A {

        return TaskStatus.TaskBasicStatus.from(json.d().a());
    }
}
