/*
 * Converts Blueprint entities to and from the Blueprint table. mapRow fills only the fields whose
 * columns the query requested, leaving the rest at the object's defaults, while toContentValues
 * always writes all ten columns. UUIDs pass through UuidUtils, timestamps are stored as their
 * string form and read back through the Joda DateTime constructor, and the sync state is stored as
 * its text name.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.Blueprint;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

import app.data.prefs.UuidUtils;

public class BlueprintDaoImpl extends TypedEntityTable<Blueprint, UUID> implements BlueprintDao2 {
    /**
     * Shared default projection; its order is free because mapRow looks each column up by name.
     */
    private static final String[] columns = {
            "_id",
            "Id",
            "CustomerPropertyId",
            "ProjectLevelId",
            "FileId",
            "Created",
            "Updated",
            "Deleted",
            "SyncState",
            "Expired"
    };

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public Blueprint mapRow(Cursor cursor, String... include) {
        Blueprint blueprint = new Blueprint();
        // Looping over include rather than over the cursor means an unknown requested name is
        // ignored and an unrequested column is never read.
        for (String col : include) {
            int index = cursor.getColumnIndex(col);

            if ("_id".equals(col)) {
                blueprint.set_id(cursor.getInt(index));
            } else if ("Id".equals(col)) {
                blueprint.setId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("CustomerPropertyId".equals(col)) {
                blueprint.setCustomerPropertyId(cursor.getInt(index));
            } else if ("ProjectLevelId".equals(col)) {
                blueprint.setProjectLevelId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("FileId".equals(col)) {
                blueprint.setFileId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("Created".equals(col)) {
                blueprint.setCreated(new DateTime(cursor.getString(index)));
            } else if ("Updated".equals(col)) {
                blueprint.setUpdated(new DateTime(cursor.getString(index)));
            } else if ("Deleted".equals(col)) {
                // Deleted is true for any nonzero value but Expired only for a positive one, so a
                // stored -1 reads as deleted but not expired.
                blueprint.setDeleted(cursor.getInt(index) != 0);
            } else if ("SyncState".equals(col)) {
                // valueOf needs the exact enum constant text written by toContentValues; an
                // unknown text throws IllegalArgumentException.
                blueprint.setSyncState(SyncState.valueOf(cursor.getString(index)));
            } else if ("Expired".equals(col)) {
                blueprint.setExpired(cursor.getInt(index) > 0);
            }
        }
        return blueprint;
    }

    @Override
    public ContentValues toContentValues(Blueprint blueprint) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", blueprint.get_id());
        contentValues.put("Id", UuidUtils.uuidToString(blueprint.getId()));
        contentValues.put("CustomerPropertyId", blueprint.getCustomerPropertyId());
        contentValues.put("ProjectLevelId", UuidUtils.uuidToString(blueprint.getProjectLevelId()));
        contentValues.put("FileId", UuidUtils.uuidToString(blueprint.getFileId()));
        // Created, Updated and SyncState must be non-null here because toString is called on them
        // directly, unlike the UUIDs, which go through uuidToString.
        contentValues.put("Created", blueprint.getCreated().toString());
        contentValues.put("Updated", blueprint.getUpdated().toString());
        // ContentValues keeps Deleted and Expired as booleans, which SQLite binds as 1 or 0.
        contentValues.put("Deleted", blueprint.getDeleted());
        contentValues.put("SyncState", blueprint.getSyncState().toString());
        contentValues.put("Expired", blueprint.getExpired());
        return contentValues;
    }

    @Override
    public String getTableName() {
        return "Blueprint";
    }
}
