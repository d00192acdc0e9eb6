/*
 * Sets a new status on tasks and task groups. updateTaskStatus stamps a task with the status, the
 * current time and the current user's id, and writes it when it is a MaintenanceTask.
 * updateTaskGroupStatus runs that for each doable sub-task and then saves the group. A failed
 * write on one task is logged and the loop goes on.
 */
package app.data.access;

import app.data.dao.MaintenanceTaskTable;
import app.data.dao.TaskGroupTable;
import app.data.prefs.Logger;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.Task;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.AuthorizedUser;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class TaskStatusManager extends BaseStore implements TaskStatusUpdater {

    private TaskGroupTable taskGroupDao = new TaskGroupTable();
    private MaintenanceTaskTable maintenanceTaskDao = new MaintenanceTaskTable();

    @Override
    public void updateTaskGroupStatus(TaskGroup taskGroup, TaskStatus.TaskBasicStatus newStatus) {
        List<Task> groupSubTasks = taskGroup.getDoableSubTasks();
        for (Task groupTask : groupSubTasks) {
            updateTaskStatus(groupTask, newStatus);
            try {
                // For a maintenance group, each sub-task is cast and written here as well; a
                // sub-task that is not a MaintenanceTask makes the cast throw, and the exception
                // is caught and logged with the task's id.
                if (taskGroup.getTaskType() == TaskGroup.TaskTypeEnum.MAINTEANCE_TASK) {
                    maintenanceTaskDao.update((MaintenanceTask) groupTask);
                }
            } catch (Exception e) {
                Logger.logError(
                        String.format(
                                Locale.getDefault(),
                                "Could not update maintenanceTask %1$d",
                                groupTask.get_id()));
                Logger.logException(e);
            }
        }
        markEntityUpdated(taskGroup);
        taskGroupDao.update(taskGroup);
    }

    @Override
    public void updateTaskStatus(Task task, TaskStatus.TaskBasicStatus newStatus) {
        // Tasks of other types are only changed in memory here.
        markEntityUpdated(task);
        task.setTaskStatus(newStatus);
        task.setTaskStatusDate(DateTime.now());

        AuthorizedUser user = AjourApplication.getCurrentUser();
        task.setTaskStatusUserId(user.getId());
        try {
            if (task instanceof MaintenanceTask) {
                maintenanceTaskDao.update((MaintenanceTask) task);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
