/*
 * Declares status changes for a single task and for a task group. Both take the same basic status
 * type, so they share one set of values.
 */
package app.data.access;

import com.dorrolin.ajourdemo.dto.Task;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

public interface TaskStatusUpdater {
    void updateTaskStatus(Task task, TaskStatus.TaskBasicStatus newStatus);
    void updateTaskGroupStatus(TaskGroup taskGroup, TaskStatus.TaskBasicStatus newStatus);
}
