/*
 * Stores links between files and registrations in the FileRegistration table. Each row ties a
 * FileId to a RegistrationId, with a MimeType, sync state, flags and timestamps. mapRow and
 * toContentValues convert between cursor rows and FileRegistration objects. findByRegistration
 * lists every link of one registration. fillMissingMimeTypes repairs the MimeType column in a
 * single SQL statement that reads the File table.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.dorrolin.ajourdemo.dto.FileRegistration;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.List;
import java.util.UUID;

import app.data.prefs.QueryArgs;
import app.data.prefs.UuidUtils;

import org.joda.time.DateTime;

public class FileRegistrationTable extends TypedEntityTable<FileRegistration, UUID> implements FileRegistrationDao {

    /**
     * The same table name is also spelled out in the SQL of fillMissingMimeTypes, so renaming the
     * table means changing both places.
     */
    private final String tableName = "FileRegistration";
    private static final String[] columns = {
            BaseColumns._ID,
            "Id",
            "FileId",
            "RegistrationId",
            "MimeType",
            "SyncState",
            "CustomerPropertyId",
            "Created",
            "Updated",
            "Deleted",
    };

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected ContentValues toContentValues(FileRegistration fileRegistration) {
        // _id is not put here, unlike every other column in the list, so these values carry no
        // local row id.
        ContentValues values = new ContentValues();
        values.put("Id", fileRegistration.getId().toString());
        values.put("FileId", fileRegistration.getFileId().toString());
        values.put("RegistrationId", fileRegistration.getRegistrationId().toString());
        values.put("MimeType", fileRegistration.getMimeType());
        // SyncState is written as text and read back with SyncState.valueOf, so the stored text
        // must match a constant name exactly, case included.
        values.put("SyncState", fileRegistration.getSyncState().toString());
        values.put("CustomerPropertyId", fileRegistration.getCustomerPropertyId());
        values.put("Created", fileRegistration.getCreated().toString());
        values.put("Updated", fileRegistration.getUpdated().toString());
        // The Boolean is stored as 1 or 0, and mapRow treats any nonzero value as true.
        values.put("Deleted", fileRegistration.getDeleted());
        return values;
    }

    /**
     * Fills a NULL MimeType from the File row whose Id
     * equals FileId. When no File row matches, the subquery yields NULL and MimeType stays NULL.
     */
    @Override
    public void fillMissingMimeTypes() {
        // Rows whose MimeType is already set are left untouched. If several File rows share one
        // Id, SQLite's scalar subquery takes the first matching row's MimeType.
        String sql =
                "UPDATE FileRegistration SET MimeType = (SELECT MimeType FROM File WHERE File.Id = FileRegistration.FileId) WHERE MimeType IS NULL";
        getDatabase().execSQL(sql);
    }

    @Override
    protected FileRegistration mapRow(Cursor cursor, String... columns) {
        FileRegistration result = new FileRegistration();
        // Only the requested names are read, and each must exist in the cursor, because
        // getColumnIndex returns -1 for a missing column.
        for (String s: columns) {
            int index = cursor.getColumnIndex(s);
            if (BaseColumns._ID.equals(s)) {
                result.set_id(cursor.getInt(index));
            } else if ("Id".equals(s)) {
                result.setId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("FileId".equals(s)) {
                result.setFileId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("MimeType".equals(s)) {
                result.setMimeType(cursor.getString(index));
            } else if ("SyncState".equals(s)) {
                result.setSyncState(SyncState.valueOf(cursor.getString(index)));
            } else if ("RegistrationId".equals(s)) {
                result.setRegistrationId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("CustomerPropertyId".equals(s)) {
                result.setCustomerPropertyId(cursor.getInt(index));
            } else if ("Created".equals(s)) {
                result.setCreated(new DateTime(cursor.getString(index)));
            } else if ("Updated".equals(s)) {
                result.setUpdated(new DateTime(cursor.getString(index)));
            } else if ("Deleted".equals(s)) {
                result.setDeleted(cursor.getInt(index) != 0);
            }
        }
        return result;
    }

    @Override
    public List<FileRegistration> findByRegistration(UUID registrationId) {
        // registrationId must not be null, since toString is called on it. Its text is bound to
        // the ? placeholder and compared with the stored UUID text.
        return queryWithColumns("RegistrationId = ?", QueryArgs.of(registrationId.toString()));
    }

    @Override
    protected String getTableName() {
        return tableName;
    }
}
