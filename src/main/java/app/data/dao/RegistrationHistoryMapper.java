/*
 * Converts RegistrationHistory objects to and from rows of the RegistrationHistory table through
 * the TypedEntityTable hooks and backs RegistrationHistoryDao with UUID keys. Each entry records a
 * RegistrationHistoryType and free-text Content for one registration. UUIDs, timestamps and both
 * enums travel as text, and Deleted as a boolean. A write puts all eleven columns, while a read
 * fills only the requested ones.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.RegistrationHistory;
import com.dorrolin.ajourdemo.dto.enums.RegistrationHistoryType;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import app.data.prefs.UuidUtils;
import org.joda.time.DateTime;

public class RegistrationHistoryMapper extends TypedEntityTable<RegistrationHistory, UUID> implements RegistrationHistoryDao {
    /**
     * Default column set; each name here has a matching branch in mapRow.
     */
    private static final String[] COLUMNS = new String[] { "_id", "Id", "CreatedByUserId", "CustomerPropertyId", "RegistrationId", "RegistrationHistoryType", "Content", "Created", "Updated", "Deleted", "SyncState", };

    @Override
    public String getTableName() {
        return "RegistrationHistory";
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public RegistrationHistory mapRow(Cursor cursor, String... requestedColumns) {
        RegistrationHistory registrationHistory = new RegistrationHistory();

        for (String column : requestedColumns) {
            // Lookup by name means the order of requestedColumns does not matter, and names with
            // no branch are skipped.
            int i = cursor.getColumnIndex(column);

            if ("_id".equals(column)) {
                registrationHistory.set_id(cursor.getInt(i));
            } else if ("Id".equals(column)) {
                registrationHistory.setId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if ("CreatedByUserId".equals(column)) {
                registrationHistory.setCreatedByUserId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if ("RegistrationId".equals(column)) {
                registrationHistory.setRegistrationId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if ("RegistrationHistoryType".equals(column)) {
                // valueOf throws IllegalArgumentException when the stored text names no
                // RegistrationHistoryType constant.
                registrationHistory.setRegistrationHistoryType(RegistrationHistoryType.valueOf(cursor.getString(i)));
            } else if ("Content".equals(column)) {
                registrationHistory.setContent(cursor.getString(i));
            } else if ("CustomerPropertyId".equals(column)) {
                registrationHistory.setCustomerPropertyId(cursor.getInt(i));
            } else if ("Created".equals(column)) {
                registrationHistory.setCreated(new DateTime(cursor.getString(i)));
            } else if ("Updated".equals(column)) {
                registrationHistory.setUpdated(new DateTime(cursor.getString(i)));
            } else if ("Deleted".equals(column)) {
                // Deleted is stored as 1 or 0, so any nonzero value reads as true.
                registrationHistory.setDeleted(cursor.getInt(i) != 0);
            } else if ("SyncState".equals(column)) {
                // The index is looked up again by name and equals i. The stored text must name a
                // SyncState constant or valueOf throws.
                registrationHistory.setSyncState(SyncState.valueOf(cursor.getString(cursor.getColumnIndex("SyncState"))));
            }
        }

        return registrationHistory;
    }

    @Override
    public ContentValues toContentValues(RegistrationHistory registrationHistory) {
        ContentValues values = new ContentValues();

        values.put("_id", registrationHistory.get_id());
        values.put("Id", registrationHistory.getId().toString());
        // getCreatedByUserId must be non-null because toString is called on it directly, unlike
        // RegistrationId, which goes through UuidUtils.uuidToString.
        values.put("CreatedByUserId", registrationHistory.getCreatedByUserId().toString());
        values.put("RegistrationId", UuidUtils.uuidToString(registrationHistory.getRegistrationId()));
        // Both enums are written with toString and read with valueOf, so they round-trip only
        // while toString yields the constant name.
        values.put("RegistrationHistoryType", registrationHistory.getRegistrationHistoryType().toString());
        values.put("CustomerPropertyId", registrationHistory.getCustomerPropertyId());
        values.put("Content", registrationHistory.getContent());
        // getCreated and getUpdated must be non-null. Their DateTime text is what mapRow parses
        // back.
        values.put("Created", registrationHistory.getCreated().toString());
        values.put("Updated", registrationHistory.getUpdated().toString());
        values.put("Deleted", registrationHistory.getDeleted());
        values.put("SyncState", registrationHistory.getSyncState().toString());

        return values;
    }
}
