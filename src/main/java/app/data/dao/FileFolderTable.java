/*
 * Converts FileFolder objects, keyed by a UUID Id, to and from rows of the FileFolder table.
 * Through TypedEntityTable and GenericTable it inherits findById, which queries the Id column with
 * the given UUID as the argument. mapRow fills only the fields named in columnNames.
 * toContentValues writes all nine columns, storing UUIDs and dates as strings, Deleted as a
 * boolean and SyncState as its enum text.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.FileFolder;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

public class FileFolderTable extends TypedEntityTable<FileFolder, UUID> implements FileFolderDao {
    private final String[] columns = {"_id", "Id", "CustomerPropertyId", "FolderId", "FileId", "Updated", "Created", "Deleted", "SyncState"};

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected FileFolder mapRow(Cursor cursor, String... columnNames) {
        FileFolder fileFolder = new FileFolder();
        for (String cName : columnNames) {
            // getColumnIndex gives -1 when the cursor lacks the column, so only names from the
            // query's projection may be passed.
            int i = cursor.getColumnIndex(cName);

            if (cName.equals("_id")) {
                fileFolder.set_id(cursor.getInt(i));
            } else if (cName.equals("Id")) {
                fileFolder.setId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if (cName.equals("CustomerPropertyId")) {
                fileFolder.setCustomerPropertyId(cursor.getInt(i));
            } else if (cName.equals("FolderId")) {
                fileFolder.setFolderId(cursor.getInt(i));
            } else if (cName.equals("FileId")) {
                fileFolder.setFileId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if ("Created".equals(cName)) {
                fileFolder.setCreated(new DateTime(cursor.getString(i)));
            } else if ("Updated".equals(cName)) {
                fileFolder.setUpdated(new DateTime(cursor.getString(i)));
            } else if ("Deleted".equals(cName)) {
                // Any nonzero value reads as deleted; the boolean written in toContentValues is
                // stored by Android as 1 or 0.
                fileFolder.setDeleted(cursor.getInt(i) != 0);
            } else if (cName.equals("SyncState")) {
                // valueOf needs the stored text to be exactly a constant's name: null throws
                // NullPointerException and unknown text throws IllegalArgumentException.
                fileFolder.setSyncState(SyncState.valueOf(cursor.getString(i)));
            }
        }
        return fileFolder;
    }

    @Override
    protected ContentValues toContentValues(FileFolder entity) {
        ContentValues values = new ContentValues();
        values.put("_id", entity.get_id());
        // Id, FileId, Created, Updated and SyncState are dereferenced directly, so each must be
        // set before the entity is saved.
        values.put("Id", entity.getId().toString());
        values.put("CustomerPropertyId", entity.getCustomerPropertyId());
        values.put("FolderId", entity.getFolderId());
        values.put("FileId", entity.getFileId().toString());
        values.put("Created", entity.getCreated().toString());
        values.put("Updated", entity.getUpdated().toString());
        values.put("Deleted", entity.getDeleted());
        values.put("SyncState", entity.getSyncState().toString());
        return values;
    }

    @Override
    protected String getTableName() {
        return "FileFolder";
    }
}
