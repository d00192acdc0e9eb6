/*
 * Syncs task groups with the server. writeContent sends an Existing array with the property id,
 * task id and update time of each stored task group, limited to the selected properties when set.
 * In the reply, Items are upserted into the task group table, and for maintenance-task groups
 * their task links are queued; Deleted removes task groups by task id; Accepted and Failed are
 * skipped. After super.handleData returns, the link table is replaced with the queued links and
 * links whose group no longer exists are deleted.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.TaskGroupMaintenanceTaskTable;
import app.data.dao.TaskGroupTable;
import app.data.prefs.GsonProvider;
import app.data.prefs.IdentifiedValue;
import app.data.prefs.QueryArgs;
import app.sync.exception.JobException;
import app.sync.exception.RetryableException;
import app.sync.exception.StateException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import org.apache.commons.lang3.StringUtils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.TaskGroupMaintenanceTask;
import com.dorrolin.ajourdemo.sync.SyncBase;
import com.dorrolin.ajourdemo.sync.SyncInfo;
import com.dorrolin.ajourdemo.sync.SyncState;
import com.dorrolin.ajourdemo.sync.response.models.TaskGroupModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TaskGroupSync extends SyncBase {
    private  TaskGroupTable taskGroupRepository;
    private  TaskGroupMaintenanceTaskTable maintenanceTaskRepository;
    /**
     * Collects links from every Items array in the response; they are written in one replaceAll
     * after parsing ends.
     */
    private final ArrayList<TaskGroupMaintenanceTask> pendingTasks = new ArrayList<>();

    public TaskGroupSync() {
        taskGroupRepository = new TaskGroupTable();
        maintenanceTaskRepository = new TaskGroupMaintenanceTaskTable();
    }

    @Override
    protected void handleData(final JsonReader reader) throws StateException, RetryableException, JobException {
        super.handleData(reader);
        // Done only after parsing, so every group row id the links point at has already been
        // written by replace.
        maintenanceTaskRepository.replaceAll(pendingTasks);
        // TaskGroupId holds the row id returned by replace, hence the comparison with _id; this
        // also clears links of groups removed by handleDeleted.
        String sql = "TaskGroupId NOT IN (SELECT _id FROM TaskGroup)";
        maintenanceTaskRepository.delete(sql, (String[]) null);
    }

    private void writeExistingData(final JsonWriter writer) throws Exception {
        String filter;
        // With property ids A and B the filter reads CustomerPropertyId IN ('A','B'); with null
        // ids every task group is listed.
        if (getPropertyIds() != null) {
            filter = String.format(Locale.getDefault(), "CustomerPropertyId IN ('%s')",
                    StringUtils.join(getPropertyIds(), "','"));
        } else {
            filter = null;
        }

        // Only these columns are loaded, enough to fill each SyncInfo.
        final String[] columns = QueryArgs.of(
                "CustomerPropertyId",
                "TaskId",
                "Updated");
        // Each row is serialized straight into the Existing array that writeContent has opened.
        taskGroupRepository.query(filter, null, true, columns, taskGroup -> {
            SyncInfo<UUID> info = new SyncInfo<>();
            info.setCustomerPropertyId(taskGroup.getCustomerPropertyId());
            info.setId(taskGroup.getTaskId());
            info.setUpdated(taskGroup.getUpdated());
            serialize(info, writer);
        });
    }

    @Override
    protected String GetUrl() {
        return "/TaskGroup/GetUpdates";
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_taskgroups;
    }

    @Override
    protected boolean handleJsonName(final String name, final JsonReader reader) throws IOException {
        switch (name) {
            case "Items":
                handleItems(reader);
                break;
            case "Accepted":
                handleAccepted(reader);
                break;
            case "Deleted":
                handleDeleted(reader);
                break;
            case "Failed":
                // Failed entries are read past and discarded.
                reader.skipValue();
                break;
            default:
                return false;
        }
        return true;
    }

    protected void handleItems(final JsonReader reader) throws IOException {
        final Gson gson = GsonProvider.getGson();
        reader.beginArray();
        if (reader.hasNext()) {
            while (reader.hasNext()) {
                TaskGroupModel group = gson.fromJson(reader, TaskGroupModel.class);
                Integer propertyId = group.getCustomerPropertyId();
                // Only maintenance-task groups are stored; groups of any other task type are
                // parsed and dropped.
                if (group.getTaskType() == TaskGroup.TaskTypeEnum.MAINTEANCE_TASK) {
                    // The returned row id becomes the TaskGroupId of every link queued below.
                    Long id = taskGroupRepository.replace(group);

                    // This will queue up insertions until all data is received, at which point
                    // we replace any existing rows.
                    for (UUID task : group.getTaskIds()) {
                        TaskGroupMaintenanceTask item = new TaskGroupMaintenanceTask();
                        item.setTaskGroupId(id.intValue());
                        item.setMaintenanceTaskId(task);
                        item.setCustomerPropertyId(propertyId);
                        // Links that come from the server are marked Synced.
                        item.setSyncState(SyncState.Synced);
                        pendingTasks.add(item);
                    }
                }
            }
        }
        reader.endArray();
    }

    protected void handleAccepted(final JsonReader reader) throws IOException {
        // ignored
        reader.skipValue();
    }

    protected void handleDeleted(final JsonReader reader) throws IOException {
        final Gson gson = GsonProvider.getGson();
        List<IdentifiedValue<UUID>> ids = new ArrayList<>();

        reader.beginArray();
        if (reader.hasNext()) {
            while (reader.hasNext()) {
                // Each array element is read as one IdentifiedValue; all of them are deleted
                // together once the array has ended.
                IdentifiedValue<UUID> uuid = gson.fromJson(reader, IdentifiedValue.class);
                ids.add(uuid);
            }
        }
        reader.endArray();

        // An empty Deleted array still reaches this call, with an empty list.
        taskGroupRepository.deleteByTaskIds(ids);
    }

    @Override
    public void writeContent(final JsonWriter jsonWriter) throws Exception {
        // Writes "Existing": [...] into the JSON object the caller has already begun.
        jsonWriter.name("Existing");
        jsonWriter.beginArray();
        writeExistingData(jsonWriter);
        jsonWriter.endArray();
    }

}
