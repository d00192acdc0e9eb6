/*
 * Holds one task group's identity, type, texts and planned, start, end and execution dates, and
 * derives its overall state from its subtasks. getDoableSubTasks reads the linked maintenance task
 * ids, loads those tasks and keeps only the ones due on the group's execution day.
 * getExtendedStatus, isActivated, isEmpty and isPartlyCompleted each run that lookup again on
 * every call. getBestDay uses isPlanned and the start date to pick a working day that is never
 * earlier than today.
 */
package com.dorrolin.ajourdemo.dto;

import app.data.dao.MaintenanceTaskTable;
import app.data.dao.TaskGroupMaintenanceTaskTable;
import app.data.prefs.Logger;

import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class TaskGroup extends Entity {

    /**
     * TaskId is separate from the entity id returned by get_id(), and the subtask link lookup uses
     * get_id().
     */
    private UUID TaskId;
    private TaskTypeEnum TaskType;
    private String Title;
    private String Identification;
    private String Location;
    private DateTime PlannedDateFrom;
    private DateTime PlannedDateTo;
    private DateTime StartDate;
    private DateTime EndDate;
    private DateTime ExecutionDate;
    private int BuildingPartDataId;

    //region public


    public List<Task> getDoableSubTasks(final String... columns) {
        // Only maintenance-type groups have subtasks, so any other type returns this empty list.
        // The columns are passed on to the table lookup, so callers must request every column they
        // later read.
        List<Task> tasks = new ArrayList<>();
        try {
            if (getTaskType() == TaskTypeEnum.MAINTEANCE_TASK) {
                List<UUID> ids = new TaskGroupMaintenanceTaskTable().getMaintenanceTaskIds(get_id());
                for (MaintenanceTask mt : new MaintenanceTaskTable().findByIds(ids, columns)) {
                    // Only subtasks due on the group's own execution date count as doable.
                    if (mt.getExecutionDate().isEqual(this.getExecutionDate()))
                        tasks.add(mt);
                }
            }
            return tasks;
        } catch (Exception e) {
            Logger.logError("Error reading subtasks");
            Logger.logException(e);
            return new ArrayList<>();
        }
    }

    public LocalDate getEndDate() {
        // Throws NullPointerException if the date was never set, and so do the start and execution
        // date getters.
        return this.EndDate.toLocalDate();
    }

    public LocalDate getExecutionDate() {
        return this.ExecutionDate.toLocalDate();
    }

    public TaskStatus.TaskExtendedStatus getExtendedStatus() {
        // Loads only ExecutionDate, which the day filter needs, and TaskStatus.
        List<Task> doableSubTasks = this.getDoableSubTasks("ExecutionDate", "TaskStatus");
        // Starts from FUTURE, the last constant, and keeps whichever subtask status has the lowest
        // ordinal. For example, subtasks DONE (5) and LATE (1) give LATE, and no subtasks gives
        // FUTURE.
        TaskStatus.TaskExtendedStatus returnStatus = TaskStatus.TaskExtendedStatus.FUTURE;

        for (Task task : doableSubTasks) {
            if (task.getExtendedStatus().ordinal() < returnStatus.ordinal()) {
                returnStatus = task.getExtendedStatus();
            }
        }

        return returnStatus;
    }

    public String getIdentification() {
        return Identification;
    }

    public String getLocation() {
        return Location;
    }

    public DateTime getPlannedDateFrom() {
        return PlannedDateFrom;
    }

    public DateTime getPlannedDateTo() {
        return PlannedDateTo;
    }

    public LocalDate getStartDate() {
        return StartDate.toLocalDate();
    }

    public UUID getTaskId() {
        return TaskId;
    }

    public TaskTypeEnum getTaskType() {
        return TaskType;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isActivated() {
        // True when every doable subtask is Activated, and also true when there are none.
        List<Task> doableSubTasks = getDoableSubTasks();
        for (Task sttg : doableSubTasks) {
            if (sttg.getTaskStatus() != TaskStatus.TaskBasicStatus.Activated)
                return false;
        }
        return true;
    }

    public boolean isAfterStartDate() {
        LocalDate today = LocalDate.now();
        return getStartDate().isBefore(today) || getStartDate().isEqual(today);
    }

    public boolean isEmpty() {
        // Same rule as isActivated: true when all subtasks are Empty, or when there are none.
        List<Task> doableSubTasks = getDoableSubTasks();
        for (Task sttg : doableSubTasks) {
            if (sttg.getTaskStatus() != TaskStatus.TaskBasicStatus.Empty)
                return false;
        }
        return true;
    }

    public boolean isPartlyCompleted() {
        List<Task> doableSubTasks = getDoableSubTasks();
        // Stops at the first subtask completed either in time or late, and stays false when there
        // are no subtasks.
        boolean hasCompleted = false;
        for (Task sttg : doableSubTasks) {
            TaskStatus.TaskBasicStatus status = sttg.getTaskStatus();
            if (status == TaskStatus.TaskBasicStatus.CompletedInTime || status == TaskStatus.TaskBasicStatus.CompletedLate) {
                hasCompleted = true;
                break;
            }
        }
        return hasCompleted;
    }

    public boolean isPlanned() {
        if (getPlannedDateFrom() != null) {
            // A date on or before the Unix epoch day counts as not planned.
            return getPlannedDateFrom().toLocalDate().isAfter(new LocalDate(1970, 1, 1));
        }
        return false;
    }

    public final LocalDate getBestDay() {
        // Takes the planned day when planned and otherwise the start date, then moves a past day
        // up to today. For example, a planned day three days ago returns today.
        LocalDate day = isPlanned() ? getPlannedDateFrom().toLocalDate() : getStartDate();
        return (day.isBefore(LocalDate.now())) ? LocalDate.now() : day;
    }

    public void setIdentification(String identification) {
        Identification = identification;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setPlannedDateFrom(DateTime plannedDateFrom) {
        PlannedDateFrom = plannedDateFrom;
    }

    public void setPlannedDateTo(DateTime plannedDateTo) {
        PlannedDateTo = plannedDateTo;
    }

    public void setStartDate(DateTime startDate) {
        StartDate = startDate;
    }

    public void setEndDate(DateTime endDate) {
        EndDate = endDate;
    }

    public void setExecutionDate(DateTime executionDate) {
        ExecutionDate = executionDate;
    }

    public void setTaskId(UUID TaskId) {
        this.TaskId = TaskId;
    }

    public void setTaskType(TaskTypeEnum taskType) {
        TaskType = taskType;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setBuildingPartDataId(int buildingPartDataId) {
        BuildingPartDataId = buildingPartDataId;
    }

    public int getBuildingPartDataId() {
        return BuildingPartDataId;
    }

    //endregion


    //region enums


    public enum TaskTypeEnum {

        MAINTEANCE_TASK(0);

        /**
         * Filled once when the enum loads; from returns null for any number without a constant,
         * such as 1.
         */
        private static final Map<Integer, TaskTypeEnum> _map = new HashMap<>();

        static {
            for (TaskTypeEnum type : TaskTypeEnum.values())
                _map.put(type._value, type);
        }

        private int _value;

        TaskTypeEnum(int value) {
            this._value = value;
        }

        public static TaskTypeEnum from(int value) {
            return _map.get(value);
        }

        public int getValue() {
            return _value;
        }
    }


    //endregion
}
