/*
 * Converts RegistrationComment objects to and from rows of the RegistrationComment table through
 * the TypedEntityTable hooks and backs RegistrationCommentDao with UUID keys. A write puts all ten
 * columns, with UUIDs and timestamps as text, Deleted as a boolean and SyncState as the enum's
 * text. A read fills only the requested columns and turns that text back into UUIDs, DateTimes and
 * SyncState constants.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.RegistrationComment;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import app.data.prefs.UuidUtils;
import org.joda.time.DateTime;

public class RegistrationCommentMapper extends TypedEntityTable<RegistrationComment, UUID> implements RegistrationCommentDao {
    /**
     * Default column set; each name here has a matching branch in mapRow.
     */
    private static final String[] COLUMNS = new String[] { "_id", "Id", "RegistrationId", "CustomerPropertyId", "CreatedByUserId", "Comment", "Created", "Updated", "Deleted", "SyncState", };

    @Override
    public String getTableName() {
        return "RegistrationComment";
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public RegistrationComment mapRow(Cursor cursor, String... requestedColumns) {
        RegistrationComment registrationComment = new RegistrationComment();

        // Columns are matched by name, so the order of requestedColumns does not matter and names
        // with no branch are skipped.
        for (String column : requestedColumns) {
            int i = cursor.getColumnIndex(column);

            if ("_id".equals(column)) {
                registrationComment.set_id(cursor.getInt(i));
            } else if ("Id".equals(column)) {
                registrationComment.setId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if ("RegistrationId".equals(column)) {
                registrationComment.setRegistrationId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if ("CreatedByUserId".equals(column)) {
                registrationComment.setCreatedByUserId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if ("Comment".equals(column)) {
                registrationComment.setComment(cursor.getString(i));
            } else if ("CustomerPropertyId".equals(column)) {
                registrationComment.setCustomerPropertyId(cursor.getInt(i));
            } else if ("Created".equals(column)) {
                registrationComment.setCreated(new DateTime(cursor.getString(i)));
            } else if ("Updated".equals(column)) {
                registrationComment.setUpdated(new DateTime(cursor.getString(i)));
            } else if ("Deleted".equals(column)) {
                // Deleted was written as a boolean and stored as 1 or 0, so any nonzero value
                // means deleted.
                registrationComment.setDeleted(cursor.getInt(i) != 0);
            } else if ("SyncState".equals(column)) {
                // The index is looked up again by name, which gives the same value as i. valueOf
                // throws IllegalArgumentException for text that names no SyncState constant.
                registrationComment.setSyncState(SyncState.valueOf(cursor.getString(cursor.getColumnIndex("SyncState"))));
            }
        }

        return registrationComment;
    }

    @Override
    public ContentValues toContentValues(RegistrationComment registrationComment) {
        ContentValues values = new ContentValues();

        values.put("_id", registrationComment.get_id());
        // getId must be non-null because toString is called on it directly, unlike RegistrationId
        // and CreatedByUserId, which go through UuidUtils.uuidToString.
        values.put("Id", registrationComment.getId().toString());
        values.put("RegistrationId", UuidUtils.uuidToString(registrationComment.getRegistrationId()));
        values.put("CreatedByUserId", UuidUtils.uuidToString(registrationComment.getCreatedByUserId()));
        values.put("Comment", registrationComment.getComment());
        values.put("CustomerPropertyId", registrationComment.getCustomerPropertyId());
        // getCreated and getUpdated must be non-null because toString is called on each.
        values.put("Created", registrationComment.getCreated().toString());
        values.put("Updated", registrationComment.getUpdated().toString());
        values.put("Deleted", registrationComment.getDeleted());
        // Stored with toString and read back with valueOf, so the value round-trips only while
        // toString yields the constant name.
        values.put("SyncState", registrationComment.getSyncState().toString());

        return values;
    }
}
