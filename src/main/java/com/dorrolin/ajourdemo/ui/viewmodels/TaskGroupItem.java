/*
 * Extends TaskGroup with a reference to a parent TaskGroup and a TaskStatus.TaskExtendedStatus
 * value, both held as given and null until set.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

public class TaskGroupItem extends TaskGroup
{
    /**
     * Typed as TaskGroup, so a TaskGroupItem can also serve as a parent.
     */
    private TaskGroup parentGroup;
    private TaskStatus.TaskExtendedStatus status;
    
    public void setParentGroup(TaskGroup parentGroup)
    {
        this.parentGroup = parentGroup;
    }
    
    public TaskGroup getParentGroup()
    {
        return parentGroup;
    }
    
    public TaskStatus.TaskExtendedStatus getStatus()
    {
        return status;
    }
    
    public void setStatus(TaskStatus.TaskExtendedStatus status)
    {
        this.status = status;
    }
}
