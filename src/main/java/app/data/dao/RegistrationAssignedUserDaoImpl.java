/*
 * Converts RegistrationAssignedUser entities to and from their table: toContentValues writes all
 * nine columns, and mapRow rebuilds an object from whichever columns the query requested. The
 * RegistrationId and UserId UUIDs are stored as text through UuidUtils, timestamps as their string
 * form, and the sync state as its text name.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.RegistrationAssignedUser;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

import app.data.prefs.UuidUtils;

public class RegistrationAssignedUserDaoImpl extends TypedEntityTable<RegistrationAssignedUser, UUID> implements RegistrationAssignedUserDao {
    /**
     * Default projection used when a query names no columns; mapRow looks each one up by name, so
     * the order is free.
     */
    private static final String[] columns = {
            "_id",
            "Id",
            "RegistrationId",
            "UserId",
            "CustomerPropertyId",
            "SyncState",
            "Created",
            "Deleted",
            "Updated"};

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public RegistrationAssignedUser mapRow(Cursor cursor, String... include) {
        RegistrationAssignedUser registrationAssignedUser = new RegistrationAssignedUser();
        for (String col : include) {
            int index = cursor.getColumnIndex(col);

            if ("_id".equals(col)) {
                registrationAssignedUser.set_id(cursor.getInt(index));
            } else if ("Id".equals(col)) {
                registrationAssignedUser.setId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("RegistrationId".equals(col)) {
                registrationAssignedUser.setRegistrationId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("UserId".equals(col)) {
                registrationAssignedUser.setUserId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("SyncState".equals(col)) {
                // Looks up the SyncState index again instead of reusing index; both give the same
                // position.
                registrationAssignedUser.setSyncState(SyncState.valueOf(cursor.getString(cursor.getColumnIndex("SyncState"))));
            } else if ("CustomerPropertyId".equals(col)) {
                registrationAssignedUser.setCustomerPropertyId(cursor.getInt(index));
            } else if ("Created".equals(col)) {
                // The Joda DateTime constructor accepts the ISO text written by toString; a null
                // stored value gives the current time instead of failing.
                registrationAssignedUser.setCreated(new DateTime(cursor.getString(index)));
            } else if ("Deleted".equals(col)) {
                // Any nonzero integer counts as deleted.
                registrationAssignedUser.setDeleted(cursor.getInt(index) != 0);
            } else if ("Updated".equals(col)) {
                registrationAssignedUser.setUpdated(new DateTime(cursor.getString(index)));
            }
        }

        return registrationAssignedUser;
    }

    @Override
    public ContentValues toContentValues(RegistrationAssignedUser toInsert) {
        ContentValues values = new ContentValues();

        values.put("_id", toInsert.get_id());
        // getId() goes through toString, so it must be non-null, while RegistrationId and UserId
        // go through uuidToString.
        values.put("Id", toInsert.getId().toString());
        values.put("RegistrationId", UuidUtils.uuidToString(toInsert.getRegistrationId()));
        values.put("UserId", UuidUtils.uuidToString(toInsert.getUserId()));
        values.put("CustomerPropertyId", toInsert.getCustomerPropertyId());
        // SyncState, Created and Updated must be non-null; their string forms are what mapRow
        // parses back.
        values.put("SyncState", toInsert.getSyncState().toString());
        values.put("Created", toInsert.getCreated().toString());
        values.put("Updated", toInsert.getUpdated().toString());
        values.put("Deleted", toInsert.getDeleted());
        return values;
    }

    @Override
    public String getTableName() {
        return "RegistrationAssignedUser";
    }

}
