/*
 * Converts MaintenanceTask entities to and from rows of the MaintenanceTask table and adds a
 * lookup of several tasks by id. toContentValues writes every field as a column value, turning
 * UUIDs, dates and enums into text, and mapRow reverses this for whichever columns the caller
 * asked for. findByIds builds an IN clause from the given ids and passes it, with SerialNumber as
 * the sort order, to the inherited queryColumns.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import org.joda.time.DateTime;

public class MaintenanceTaskTable extends TypedEntityTable<MaintenanceTask, UUID> {


    /**
     * Returned by getTableName; it must name the table that holds the columns listed below.
     */
    private final String tableName = "MaintenanceTask";


    /**
     * Default column set returned by getColumns; the names must match the keys used in
     * toContentValues and the names tested in mapRow.
     */
    private final String[] columns = {
            "_id",
            "Id",
            "CustomerPropertyId",
            "PlannedDate",
            "ResponsibleUserId",
            "Description",
            "Amount",
            "ExecutionDate",
            "ActivityDescription",
            "Type",
            "Warranty",
            "Unit",
            "SerialNumber",
            "Manufacture",
            "BuildingPartDataId",
            "SyncState",
            "TemplateId",
            "TaskStatusDate",
            "TaskStatusUserId",
            "TaskStatus",
            "Updated",
            "ExecutionComment",
            "PhotoFileId"};

    @Override
    public String[] getColumns() {
        return columns;
    }


    public List<MaintenanceTask> findByIds(List<UUID> ids, String ... columns) {
        // Example: ids [a, b] give the clause Id IN ('a', 'b'), with each id written by its
        // toString; no query arguments are bound, so the ids travel inside the clause text, and
        // rows come back sorted by SerialNumber with only the requested columns.
        return queryColumns("Id IN ('" + StringUtils.join(ids, "', '") + "')", null, "SerialNumber", columns);
    }

    @Override
    public MaintenanceTask mapRow(Cursor cursor, String... columns) {
        MaintenanceTask maintenanceTask = new MaintenanceTask();

        // Loops over the requested names only; a task built from a partial column list keeps its
        // starting values for every field not requested, and a name with no branch is ignored.
        for (String colName : columns) {
            // A result of -1 here means the cursor does not contain the column.
            int colIdx = cursor.getColumnIndex(colName);
            if ("_id".equals(colName)) {
                maintenanceTask.set_id(cursor.getInt(colIdx));
            } else if ("Id".equals(colName)) {
                maintenanceTask.setId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            } else if ("CustomerPropertyId".equals(colName)) {
                maintenanceTask.setCustomerPropertyId(cursor.getInt(colIdx));
            } else if ("ResponsibleUserId".equals(colName)) {
                maintenanceTask.setResponsibleUserId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            } else if ("PlannedDate".equals(colName)) {
                // The PlannedDate column feeds the planned field; the column name and the accessor
                // name differ.
                maintenanceTask.setPlanned(new DateTime(cursor.getString(colIdx)));
            } else if ("TemplateId".equals(colName)) {
                maintenanceTask.setTemplateId(cursor.getInt(colIdx));
            } else if ("SyncState".equals(colName)) {
                maintenanceTask.setSyncState(SyncState.valueOf(cursor.getString(colIdx)));
            } else if ("TaskStatusDate".equals(colName)) {
                maintenanceTask.setTaskStatusDate(new DateTime(cursor.getString(colIdx)));
            } else if ("TaskStatusUserId".equals(colName)) {
                maintenanceTask.setTaskStatusUserId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            } else if ("TaskStatus".equals(colName)) {
                // The stored text must match a TaskBasicStatus constant name exactly, as written
                // by name() in toContentValues; any other value makes valueOf throw.
                maintenanceTask.setTaskStatus(TaskStatus.TaskBasicStatus.valueOf(cursor.getString(colIdx)));
            } else if ("Amount".equals(colName)) {
                maintenanceTask.setAmount(cursor.getInt(colIdx));
            } else if ("Unit".equals(colName)) {
                maintenanceTask.setUnit(cursor.getString(colIdx));
            } else if ("SerialNumber".equals(colName)) {
                maintenanceTask.setSerialNumber(cursor.getInt(colIdx));
            } else if ("Warranty".equals(colName)) {
                // Warranty counts as true only for values above zero: a stored 1 becomes true, 0
                // becomes false.
                maintenanceTask.setWarranty(cursor.getInt(colIdx) > 0);
            } else if ("BuildingPartDataId".equals(colName)) {
                maintenanceTask.setBuildingPartDataId(cursor.getInt(colIdx));
            } else if ("Type".equals(colName)) {
                maintenanceTask.setType(cursor.getString(colIdx));
            } else if ("Manufacture".equals(colName)) {
                maintenanceTask.setManufacture(cursor.getString(colIdx));
            } else if ("Description".equals(colName)) {
                maintenanceTask.setDescription(cursor.getString(colIdx));
            } else if ("ActivityDescription".equals(colName)) {
                maintenanceTask.setActivityDescription(cursor.getString(colIdx));
            } else if ("ExecutionDate".equals(colName)) {
                maintenanceTask.setExecutionDate(new DateTime(cursor.getString(colIdx)));
            } else if ("Updated".equals(colName)) {
                maintenanceTask.setUpdated(new DateTime(cursor.getString(colIdx)));
            } else if ("ExecutionComment".equals(colName)) {
                maintenanceTask.setExecutionComment(cursor.getString(colIdx));
            } else if ("PhotoFileId".equals(colName)) {
                maintenanceTask.setPhotoFileId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            }
        }
        return maintenanceTask;
    }

    @Override
    public ContentValues toContentValues(MaintenanceTask maintenanceTask) {
        ContentValues values = new ContentValues();
        values.put("_id", maintenanceTask.get_id());
        values.put("Id", UuidUtils.uuidToString(maintenanceTask.getId()));
        // ResponsibleUserId, PlannedDate, SyncState, TaskStatus, TaskStatusDate, TaskStatusUserId,
        // ExecutionDate and Updated are converted by calling methods on the value, so each must be
        // non-null or this method throws NullPointerException; Id and PhotoFileId go through
        // UuidUtils.uuidToString instead.
        values.put("ResponsibleUserId", maintenanceTask.getResponsibleUserId().toString());
        values.put("PlannedDate", maintenanceTask.getPlanned().toString());
        values.put("Amount", maintenanceTask.getAmount());
        values.put("Unit", maintenanceTask.getUnit());
        // Enums are stored by name(), which is the exact text that valueOf in mapRow expects back.
        values.put("SyncState", maintenanceTask.getSyncState().name());
        values.put("CustomerPropertyId", maintenanceTask.getCustomerPropertyId());
        values.put("TaskStatus", maintenanceTask.getTaskStatus().name());
        values.put("TaskStatusDate", maintenanceTask.getTaskStatusDate().toString());
        values.put("TaskStatusUserId", maintenanceTask.getTaskStatusUserId().toString());
        values.put("SerialNumber", maintenanceTask.getSerialNumber());
        // mapRow reads the stored Warranty back as true when its integer value is above zero.
        values.put("Warranty", maintenanceTask.getWarranty());
        values.put("BuildingPartDataId", maintenanceTask.getBuildingPartDataId());
        values.put("Type", maintenanceTask.getType());
        values.put("Manufacture", maintenanceTask.getManufacture());
        values.put("ActivityDescription", maintenanceTask.getActivityDescription());
        values.put("Description", maintenanceTask.getDescription());
        values.put("ExecutionDate", maintenanceTask.getExecutionDate().toString());
        values.put("TaskStatusDate", maintenanceTask.getTaskStatusDate().toString());
        values.put("Updated", maintenanceTask.getUpdated().toString());
        values.put("ExecutionComment", maintenanceTask.getExecutionComment());
        values.put("PhotoFileId", UuidUtils.uuidToString(maintenanceTask.getPhotoFileId()));
        return values;
    }

    @Override
    public String getTableName() {
        return tableName;
    }
}
