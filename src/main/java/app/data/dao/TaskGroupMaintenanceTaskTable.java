/*
 * Maps rows of the TaskGroupMaintenanceTask table, each holding an integer TaskGroupId, a
 * MaintenanceTaskId UUID and a CustomerPropertyId, and lists the maintenance task ids for one task
 * group. getMaintenanceTaskIds queries only the MaintenanceTaskId column. mapRow fills just the
 * fields it is given names for, so the objects built there carry nothing but that id.
 * toContentValues writes the UUID as text through UuidUtils.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.QueryArgs;
import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.TaskGroupMaintenanceTask;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TaskGroupMaintenanceTaskTable extends GenericTable<TaskGroupMaintenanceTask, Integer> {
    private static final String[] columns = {"_id", "TaskGroupId", "MaintenanceTaskId", "CustomerPropertyId"};

    /**
     * taskGroupId must not be null, since it is converted with toString. The result has one entry
     * per matching row, duplicates included, in the order the query returns them.
     */
    public List<UUID> getMaintenanceTaskIds(Integer taskGroupId) {
        // The id is turned into a string before binding, whereas GenericTable.findById passes its
        // key to QueryArgs.of unconverted.
        List<TaskGroupMaintenanceTask> taskGroupMaintenanceTasks = queryWithColumns("TaskGroupId = ?", QueryArgs.of(taskGroupId.toString()), "MaintenanceTaskId");
        List<UUID> r = new ArrayList<UUID>();
        for (TaskGroupMaintenanceTask taskGroupMaintenanceTask : taskGroupMaintenanceTasks) {
            r.add(taskGroupMaintenanceTask.getMaintenanceTaskId());
        }
        return r;
    }

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public TaskGroupMaintenanceTask mapRow(Cursor cursor, String... columnNames) {
        TaskGroupMaintenanceTask row = new TaskGroupMaintenanceTask();
        for (String cName : columnNames) {
            // getColumnIndex returns -1 for a column outside the projection, so only queried names
            // may be passed.
            int i = cursor.getColumnIndex(cName);
            if ("_id".equals(cName)) {
                row.set_id(cursor.getInt(i));
            } else if ("TaskGroupId".equals(cName)) {
                row.setTaskGroupId(cursor.getInt(i));
            } else if ("CustomerPropertyId".equals(cName)) {
                row.setCustomerPropertyId(cursor.getInt(i));
            } else if ("MaintenanceTaskId".equals(cName)) {
                // Parses the UUID text written by uuidToString in toContentValues.
                row.setMaintenanceTaskId(UuidUtils.parseUuid(cursor.getString(i)));
            }
        }
        return row;
    }

    @Override
    public ContentValues toContentValues(TaskGroupMaintenanceTask value) {
        ContentValues values = new ContentValues();
        values.put("_id", value.get_id());
        values.put("TaskGroupId", value.getTaskGroupId());
        values.put("MaintenanceTaskId", UuidUtils.uuidToString(value.getMaintenanceTaskId()));
        values.put("CustomerPropertyId", value.getCustomerPropertyId());
        return values;
    }

    @Override
    public String getTableName() {
        return "TaskGroupMaintenanceTask";
    }
}
