/*
 * Abstract base for UUID-keyed tasks. It stores planned, execution and status dates, the
 * responsible user and the user who last set the status, a template id and a basic status.
 * Subclasses supply start and end dates, and getExtendedStatus combines those with the basic
 * status and today's date to give a finer status. isCompleted looks only at the basic status.
 */
package com.dorrolin.ajourdemo.dto;

import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Task extends UUIDEntity {
    
    // Both dates are read by getExtendedStatus whenever the basic status alone does not decide the
    // result; a null return at that point throws NullPointerException.
    public abstract LocalDate getEndDate();
    
    public abstract LocalDate getStartDate();
    
    public LocalDate getExecutionDate() {
        // Converts to a Joda LocalDate in the DateTime's own zone, and throws NullPointerException
        // if no execution date has been set.
        return ExecutionDate.toLocalDate();
    }
    
    
    public TaskStatus.TaskExtendedStatus getExtendedStatus() {
        TaskStatus.TaskBasicStatus basicStatus = getTaskStatus();
        // Read once, so every comparison below uses the same day in the default time zone.
        LocalDate today = LocalDate.now();
        // Branch order matters: the stored status is checked first, and the dates are consulted
        // only when it is none of the handled values, including null. Example with today as day
        // 10: Activated with end day 9 gives ACTIVEBUTLATE. With no status, start day 8 and end
        // day 12 give CURRENT, start day 11 gives FUTURE, and end day 9 gives LATE.
        if (basicStatus == TaskStatus.TaskBasicStatus.CompletedInTime)
            return TaskStatus.TaskExtendedStatus.DONE;
        else if (basicStatus == TaskStatus.TaskBasicStatus.Rejected)
            return TaskStatus.TaskExtendedStatus.REJECTED;
        else if (basicStatus == TaskStatus.TaskBasicStatus.Activated && getEndDate().isBefore(today))
            return TaskStatus.TaskExtendedStatus.ACTIVEBUTLATE;
        else if (basicStatus == TaskStatus.TaskBasicStatus.Activated)
            return TaskStatus.TaskExtendedStatus.ACTIVE;
        else if (basicStatus == TaskStatus.TaskBasicStatus.CompletedLate)
            return TaskStatus.TaskExtendedStatus.COMPLETEDBUTLATE;
        else if ((getStartDate().isBefore(today) || getStartDate().isEqual(today)) && (getEndDate().isAfter(today) || getEndDate().isEqual(today)))
            return TaskStatus.TaskExtendedStatus.CURRENT;
        else if (getStartDate().isAfter(today))
            return TaskStatus.TaskExtendedStatus.FUTURE;
        else if (getEndDate().isBefore(today))
            return TaskStatus.TaskExtendedStatus.LATE;
        else
            return TaskStatus.TaskExtendedStatus.UNKNOWN;
    }
    
    private DateTime PlannedDate;
    
    // The getter and setter are named getPlanned and setPlanned but work on PlannedDate.
    public DateTime getPlanned() {
        return PlannedDate;
    }
    
    
    private UUID ResponsibleUserId;
    
    public UUID getResponsibleUserId() {
        return ResponsibleUserId;
    }
    
    
    private TaskStatus.TaskBasicStatus taskStatus;
    
    public TaskStatus.TaskBasicStatus getTaskStatus()
    {
        return taskStatus;
    }
    
    // No getter returns this DateTime directly; getExecutionDate hands it out as a LocalDate.
    private DateTime ExecutionDate;
    
    
    
    private DateTime TaskStatusDate;
    
    public DateTime getTaskStatusDate() {
        return TaskStatusDate;
    }
    
    
    private UUID TaskStatusUserId;
    
    public UUID getTaskStatusUserId() {
        return TaskStatusUserId;
    }
    
    
    private Integer TemplateId;
    
    public Integer getTemplateId() {
        return TemplateId;
    }
    
    
    
    public void setExecutionDate(DateTime value) {
        ExecutionDate = value;
    }
    
    /**
     * Set planned date
     * @param plannedDate new planned date
     */
    public void setPlanned(DateTime plannedDate) {
        PlannedDate = plannedDate;
    }
    
    /**
     * Set responsible user
     * @param ResponsibleUserId new responsible user
     */
    @SuppressWarnings("WeakerAccess")
    public void setResponsibleUserId(UUID ResponsibleUserId){
        this.ResponsibleUserId = ResponsibleUserId;
    }
    
    /**
     * Set task staus
     * @param status New status of basic type
     */
    public void setTaskStatus(TaskStatus.TaskBasicStatus status)
    {
        taskStatus = status;
    }
    
    /**
     * Set task status date
     * @param taskStatusDate new status date
     */
    @SuppressWarnings("WeakerAccess")
    public void setTaskStatusDate(DateTime taskStatusDate){
        TaskStatusDate = taskStatusDate;
    }
    
    /**
     * Set task status user id
     * @param taskStatusUserId new user id
     */
    @SuppressWarnings("WeakerAccess")
    public void setTaskStatusUserId(UUID taskStatusUserId){
        TaskStatusUserId = taskStatusUserId;
    }
    
    /**
     * Set template id
     * @param Id new template id
     */
    @SuppressWarnings("WeakerAccess")
    public void setTemplateId(Integer Id){
        TemplateId = Id;
    }
    
    /**
     * Is this task completed?
     * @return true false
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isCompleted(){
        TaskStatus.TaskBasicStatus status = this.getTaskStatus();
        // Both completion variants count, so a task completed late is still completed, while
        // Rejected, Activated or a null status give false.
        return status == TaskStatus.TaskBasicStatus.CompletedInTime || status == TaskStatus.TaskBasicStatus.CompletedLate;
    }
}
