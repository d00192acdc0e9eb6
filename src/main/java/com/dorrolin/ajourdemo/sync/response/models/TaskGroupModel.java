/*
 * Extends TaskGroup with a list of task UUIDs. The constructor and the setter store the given list
 * as-is, and the getter returns that same list.
 */
package com.dorrolin.ajourdemo.sync.response.models;

import com.dorrolin.ajourdemo.dto.TaskGroup;

import java.util.List;
import java.util.UUID;

public class TaskGroupModel extends TaskGroup {

    public TaskGroupModel(List<UUID> taskIds) {
        TaskIds = taskIds;
    }

    public List<UUID> getTaskIds() {
        return TaskIds;
    }

    public void setTaskIds(List<UUID> taskIds) {
        this.TaskIds = taskIds;
    }

    private List<UUID> TaskIds;
}
