/*
 * Converts file metadata between the File table and File objects. A file is keyed by a UUID Id and
 * carries its name, MIME type, length, sync state, flags, timestamps and the id of the user who
 * created it. toContentValues writes all eleven columns, and mapRow rebuilds an object from
 * whichever requested columns the cursor holds.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import app.data.prefs.UuidUtils;

import org.joda.time.DateTime;

public class FileTable extends TypedEntityTable<File, UUID> implements FileDao {

    private final String tableName = "File";
    private final String[] columns = {
            BaseColumns._ID,
            "Id",
            "CustomerPropertyId",
            "Name",
            "MimeType",
            "Length",
            "SyncState",
            "Created",
            "Updated",
            "Deleted",
            "CreatedByUserId"
    };


    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected ContentValues toContentValues(File file) {
        ContentValues values = new ContentValues();
        // The local _id is written alongside the UUID Id, so a row carries both keys.
        values.put(BaseColumns._ID, file.get_id());
        values.put("Id", file.getId().toString());
        values.put("CustomerPropertyId", file.getCustomerPropertyId());
        values.put("Name", file.getName());
        values.put("MimeType", file.getMimeType());
        values.put("Length", file.getLength());
        values.put("SyncState", file.getSyncState().toString());
        values.put("Created", file.getCreated().toString());
        values.put("Updated", file.getUpdated().toString());
        // Deleted is stored as 1 or 0, and mapRow reads any nonzero value back as true.
        values.put("Deleted", file.getDeleted());
        // getCreatedByUserId must not return null here, because toString is called on it.
        values.put("CreatedByUserId", file.getCreatedByUserId().toString());
        return values;
    }

    @Override
    protected File mapRow(Cursor cursor, String... columns) {
        File result = new File();
        for (String s:columns) {
            // Each requested name must be a result column, since getColumnIndex gives -1 for an
            // unknown name.
            int index = cursor.getColumnIndex(s);
            if (s.equals(BaseColumns._ID)) {
                result.set_id(cursor.getInt(index));
            } else if (s.equals("Id")) {
                result.setId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if (s.equals("CustomerPropertyId")) {
                result.setCustomerPropertyId(cursor.getInt(index));
            } else if (s.equals("Name")) {
                result.setName(cursor.getString(index));
            } else if (s.equals("MimeType")) {
                result.setMimeType(cursor.getString(index));
            } else if (s.equals("Length")) {
                // Length is read back through getInt, so the stored value is taken as a 32-bit
                // integer.
                result.setLength(cursor.getInt(index));
            } else if (s.equals("SyncState")) {
                result.setSyncState(SyncState.valueOf(cursor.getString(index)));
            } else if("Created".equals(s)) {
                result.setCreated(new DateTime(cursor.getString(index)));
            } else if("Updated".equals(s)) {
                result.setUpdated(new DateTime(cursor.getString(index)));
            } else if ("Deleted".equals(s)) {
                result.setDeleted(cursor.getInt(index) != 0);
            } else if ("CreatedByUserId".equals(s)) {
                // Unlike the other UUID columns, this one is parsed with UUID.fromString, which
                // throws IllegalArgumentException for text that is not in standard UUID form.
                result.setCreatedByUserId(UUID.fromString(cursor.getString(index)));
            }
        }
        return result;
    }

    @Override
    protected String getTableName() {
        return tableName;
    }
}
