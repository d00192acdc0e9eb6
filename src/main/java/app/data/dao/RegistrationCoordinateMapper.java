/*
 * Converts RegistrationCoordinate objects to and from rows of the RegistrationCoordinate table
 * through the TypedEntityTable hooks and backs RegistrationCoordinateDao with UUID keys. Each
 * record ties a registration and a file to an integer X and Y pair. Every UUID is written through
 * UuidUtils.uuidToString and read back with UuidUtils.parseUuid. Timestamps travel as DateTime
 * text, Deleted as a boolean and SyncState as the enum's text. A read fills only the requested
 * columns.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import app.data.prefs.UuidUtils;
import org.joda.time.DateTime;

public class RegistrationCoordinateMapper extends TypedEntityTable<RegistrationCoordinate, UUID> implements RegistrationCoordinateDao {

    /**
     * Default column set of eleven names; each must match a string tested in mapRow for that field
     * to be read.
     */
    private static final String[] COLUMNS = new String[] {
            "_id",
            "Id",
            "CustomerPropertyId",
            "RegistrationId",
            "FileId",
            "X",
            "Y",
            "SyncState",
            "Created",
            "Deleted",
            "Updated"};

    @Override
    public String getTableName() {
        return "RegistrationCoordinate";
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public RegistrationCoordinate mapRow(Cursor cursor, String... requestedColumns) {

        RegistrationCoordinate registrationCoordinate = new RegistrationCoordinate();

        for (String column : requestedColumns) {
            // The index is resolved by name, so the cursor may list columns in any order.
            int i = cursor.getColumnIndex(column);

            if ("_id".equals(column)) {
                registrationCoordinate.set_id(cursor.getInt(i));
            } else if ("Id".equals(column)) {
                registrationCoordinate.setId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if ("CustomerPropertyId".equals(column)) {
                registrationCoordinate.setCustomerPropertyId(cursor.getInt(i));
            } else if ("RegistrationId".equals(column)) {
                registrationCoordinate.setRegistrationId(UuidUtils.parseUuid(cursor.getString(i)));
            }else if ("FileId".equals(column)) {
                // FileId, like Id and RegistrationId, is stored as UUID text, so all three share
                // the same UuidUtils conversion in both directions.
                registrationCoordinate.setFileId(UuidUtils.parseUuid(cursor.getString(i)));
            }else if ("X".equals(column)) {
                // X and Y are read with getInt, so they hold whole numbers only; a stored value of
                // 12 comes back as 12.
                registrationCoordinate.setX(cursor.getInt(i));
            }else if ("Y".equals(column)) {
                registrationCoordinate.setY(cursor.getInt(i));
            } else if ("SyncState".equals(column)) {
                // valueOf throws IllegalArgumentException for text that names no SyncState
                // constant.
                registrationCoordinate.setSyncState(SyncState.valueOf(cursor.getString(i)));
            } else if ("Created".equals(column)) {
                registrationCoordinate.setCreated(new DateTime(cursor.getString(i)));
            } else if ("Updated".equals(column)) {
                registrationCoordinate.setUpdated(new DateTime(cursor.getString(i)));
            } else if ("Deleted".equals(column)) {
                // Deleted is stored as 1 or 0, so any nonzero value reads as true.
                registrationCoordinate.setDeleted(cursor.getInt(i) != 0);
            }
        }

        return registrationCoordinate;
    }

    @Override
    public ContentValues toContentValues(RegistrationCoordinate registrationCoordinate) {
        ContentValues values = new ContentValues();

        values.put("_id", registrationCoordinate.get_id());
        // Id goes through UuidUtils.uuidToString here rather than a direct toString call.
        values.put("Id", UuidUtils.uuidToString(registrationCoordinate.getId()));
        values.put("CustomerPropertyId", registrationCoordinate.getCustomerPropertyId());
        values.put("RegistrationId", UuidUtils.uuidToString(registrationCoordinate.getRegistrationId()));
        values.put("FileId", UuidUtils.uuidToString(registrationCoordinate.getFileId()));
        values.put("X", registrationCoordinate.getX());
        values.put("Y", registrationCoordinate.getY());
        // getSyncState, getCreated and getUpdated must be non-null because toString is called on
        // each.
        values.put("SyncState", registrationCoordinate.getSyncState().toString());
        values.put("Created", registrationCoordinate.getCreated().toString());
        values.put("Updated", registrationCoordinate.getUpdated().toString());
        // The boolean is stored by SQLite as 1 or 0, which matches the nonzero test in mapRow.
        values.put("Deleted", registrationCoordinate.getDeleted());

        return values;
    }
}
