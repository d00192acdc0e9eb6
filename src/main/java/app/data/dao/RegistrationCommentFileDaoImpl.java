/*
 * Converts RegistrationCommentFile entities, which carry a FileId and a RegistrationCommentId, to
 * and from their table. toContentValues writes all nine columns, and mapRow fills only the fields
 * whose columns the query requested, parsing UUID text, Joda timestamps and the sync-state name.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.RegistrationCommentFile;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

import app.data.prefs.UuidUtils;

public class RegistrationCommentFileDaoImpl extends TypedEntityTable<RegistrationCommentFile, UUID> implements RegistrationCommentFileDao {
    /**
     * Default projection; the trailing comma adds no element, so the list holds nine names.
     */
    private static final String[] columns = {
            "_id",
            "Id",
            "FileId",
            "RegistrationCommentId",
            "CustomerPropertyId",
            "Deleted",
            "SyncState",
            "Created",
            "Updated",
    };

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    protected RegistrationCommentFile mapRow(Cursor cursor, String... include) {
        RegistrationCommentFile file = new RegistrationCommentFile();
        for (String col : include) {
            int index = cursor.getColumnIndex(col);
            if ("_id".equals(col)) {
                file.set_id(cursor.getInt(index));
            } else if ("Id".equals(col)) {
                // Id uses UUID.fromString directly, which throws on a null or malformed value,
                // while FileId and RegistrationCommentId go through UuidUtils.parseUuid.
                file.setId(UUID.fromString(cursor.getString(index)));
            } else if ("FileId".equals(col)) {
                file.setFileId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("RegistrationCommentId".equals(col)) {
                file.setRegistrationCommentId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("CustomerPropertyId".equals(col)) {
                file.setCustomerPropertyId(cursor.getInt(index));
            } else if ("Deleted".equals(col)) {
                // Any nonzero Deleted value reads as true.
                file.setDeleted(cursor.getInt(index) != 0);
            } else if ("SyncState".equals(col)) {
                file.setSyncState(SyncState.valueOf(cursor.getString(index)));
            } else if ("Created".equals(col)) {
                // Joda's DateTime constructor parses the ISO text that toContentValues stores; a
                // null value gives the current time.
                file.setCreated(new DateTime(cursor.getString(index)));
            } else if ("Updated".equals(col)) {
                file.setUpdated(new DateTime(cursor.getString(index)));
            }
        }
        return file;
    }

    @Override
    protected ContentValues toContentValues(RegistrationCommentFile commentFile) {
        ContentValues values = new ContentValues();
        values.put("_id", commentFile.get_id());
        // All three UUIDs go through uuidToString; SyncState, Created and Updated below must be
        // non-null because toString is called on them.
        values.put("Id", UuidUtils.uuidToString(commentFile.getId()));
        values.put("FileId", UuidUtils.uuidToString(commentFile.getFileId()));
        values.put("RegistrationCommentId", UuidUtils.uuidToString(commentFile.getRegistrationCommentId()));
        values.put("CustomerPropertyId", commentFile.getCustomerPropertyId());
        values.put("Deleted", commentFile.getDeleted());
        values.put("SyncState", commentFile.getSyncState().toString());
        values.put("Created", commentFile.getCreated().toString());
        values.put("Updated", commentFile.getUpdated().toString());
        return values;
    }

    @Override
    public String getTableName() {
        return "RegistrationCommentFile";
    }
}
