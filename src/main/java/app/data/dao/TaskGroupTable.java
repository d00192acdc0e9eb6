/*
 * Maps task groups between the TaskGroup table and TaskGroup objects. A group belongs to a
 * customer property and a building part, and holds a title, location, optional planned date range,
 * task type, execution, start and end dates, a TaskId UUID and an Updated stamp. mapRow converts
 * the requested columns of a cursor row, and toContentValues builds the row values, leaving out
 * absent planned dates. deleteByTaskIds removes groups by TaskId and property, and
 * findByCustomerPropertyId lists the groups of one property.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.dorrolin.ajourdemo.dto.TaskGroup;

import java.util.List;
import java.util.UUID;

import app.data.prefs.IdentifiedValue;
import app.data.prefs.QueryArgs;
import app.data.prefs.UuidUtils;

import org.joda.time.DateTime;

public class TaskGroupTable extends BaseEntityDao<TaskGroup> {

    private final String tableName = "TaskGroup";
    private final String[] columns = {
            BaseColumns._ID,
            "CustomerPropertyId",
            "BuildingPartDataId",
            "Identification",
            "Title",
            "Location",
            "PlannedDateFrom",
            "PlannedDateTo",
            "TaskType",
            "ExecutionDate",
            "StartDate",
            "EndDate",
            "TaskId",
            "Updated",
    };


    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected TaskGroup mapRow(Cursor cursor, String... columns) {
        // Both planned dates are parsed before the loop, even when the caller did not request
        // these columns. The loop only decides whether to set them.
        DateTime plannedDateFrom = null;
        try {
            int idx = cursor.getColumnIndexOrThrow("PlannedDateFrom");
            String dateString = cursor.getString(idx);
            // DateTime.parse keeps the offset written in the text. Updated below uses new
            // DateTime(String), which converts to the default time zone instead.
            plannedDateFrom = DateTime.parse(dateString);
        } catch (Exception e) {
            // stays null when the column is missing or not a valid date
        }

        DateTime plannedDateTo = null;
        try {
            int idx = cursor.getColumnIndexOrThrow("PlannedDateTo");
            String dateString = cursor.getString(idx);
            plannedDateTo = DateTime.parse(dateString);
        } catch (Exception e) {
            // stays null when the column is missing or not a valid date
        }

        TaskGroup taskGroup = new TaskGroup();

        for (String s: columns) {
            // Each requested name must be a column of the cursor, because getColumnIndex returns
            // -1 for an unknown name.
            int index = cursor.getColumnIndex(s);
            if (BaseColumns._ID.equals(s)) {
                taskGroup.set_id(cursor.getInt(index));
            } else if ("CustomerPropertyId".equals(s)) {
                taskGroup.setCustomerPropertyId(cursor.getInt(index));
            } else if ("BuildingPartDataId".equals(s)) {
                taskGroup.setBuildingPartDataId(cursor.getInt(index));
            } else if ("Identification".equals(s)) {
                taskGroup.setIdentification(cursor.getString(index));
            } else if ("Title".equals(s)) {
                taskGroup.setTitle(cursor.getString(index));
            } else if ("Location".equals(s)) {
                taskGroup.setLocation(cursor.getString(index));
            } else if ("PlannedDateFrom".equals(s)) {
                taskGroup.setPlannedDateFrom(plannedDateFrom);
            } else if ("PlannedDateTo".equals(s)) {
                taskGroup.setPlannedDateTo(plannedDateTo);
            } else if ("TaskType".equals(s)) {
                // toContentValues stores the constant's name(), so valueOf reads it back. Text
                // that names no constant throws IllegalArgumentException.
                TaskGroup.TaskTypeEnum taskType = TaskGroup.TaskTypeEnum.valueOf(cursor.getString(index));
                taskGroup.setTaskType(taskType);
            } else if ("ExecutionDate".equals(s)) {
                // Unlike the planned dates, these three dates are parsed without a guard, so a
                // malformed value throws out of mapRow.
                taskGroup.setExecutionDate(DateTime.parse(cursor.getString(index)));
            } else if ("StartDate".equals(s)) {
                taskGroup.setStartDate(DateTime.parse(cursor.getString(index)));
            } else if ("EndDate".equals(s)) {
                taskGroup.setEndDate(DateTime.parse(cursor.getString(index)));
            } else if ("TaskId".equals(s)) {
                taskGroup.setTaskId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("Updated".equals(s)) {
                taskGroup.setUpdated(new DateTime(cursor.getString(index)));
            }
        }
        return taskGroup;
    }

    @Override
    protected String getTableName() {
        return tableName;
    }

    @Override
    protected ContentValues toContentValues(TaskGroup taskGroup) {
        ContentValues values = new ContentValues();
        // The literal "_id" is the same string as BaseColumns._ID.
        values.put("_id", taskGroup.get_id());
        values.put("Identification", taskGroup.getIdentification());
        values.put("Title", taskGroup.getTitle());
        values.put("Location", taskGroup.getLocation());

        // A null planned date leaves its key out instead of putting null, so these values never
        // set that column.
        if (taskGroup.getPlannedDateFrom() != null) {
            values.put("PlannedDateFrom", taskGroup.getPlannedDateFrom().toString());
        }
        if (taskGroup.getPlannedDateTo() != null) {
            values.put("PlannedDateTo", taskGroup.getPlannedDateTo().toString());
        }
        // TaskType, StartDate, EndDate, ExecutionDate and Updated must all be non-null, because a
        // method is called on each of them.
        values.put("TaskType", taskGroup.getTaskType().name());
        values.put("StartDate", taskGroup.getStartDate().toString());
        values.put("EndDate", taskGroup.getEndDate().toString());
        values.put("CustomerPropertyId", taskGroup.getCustomerPropertyId());
        values.put("BuildingPartDataId", taskGroup.getBuildingPartDataId());
        values.put("ExecutionDate", taskGroup.getExecutionDate().toString());
        // TaskId is turned into text through UuidUtils.uuidToString, and mapRow reads it back with
        // UuidUtils.parseUuid.
        values.put("TaskId", UuidUtils.uuidToString(taskGroup.getTaskId()));
        values.put("Updated", taskGroup.getUpdated().toString());

        return values;
    }

    /**
     * Each pair issues its own delete that matches both TaskId and CustomerPropertyId. The same
     * TaskId under another property is kept, and an empty list deletes nothing.
     */
    public void deleteByTaskIds(List<IdentifiedValue<UUID>> taskIds) {
        for(IdentifiedValue<UUID> idValue : taskIds) {
            delete
                ("TaskId = ? AND CustomerPropertyId = ?",
                    QueryArgs.of(idValue.getId(), idValue.getCustomerPropertyId()));
        }
    }

    public List<TaskGroup> findByCustomerPropertyId(int customerPropertyId) {
        // The id is bound as text. For example, 42 becomes the argument "42" for the single
        // placeholder.
        return queryWithColumns("CustomerPropertyId = ?", new String[]{String.valueOf(customerPropertyId)});
    }
}
