/*
 * Maps ArchiveOfflineAccess entities to and from rows of the ArchiveOfflineAccess table for the
 * base table class it extends. toContentValues flattens an entity into column values for writing,
 * and mapRow rebuilds an entity from a cursor row using only the column names it is handed.
 * getColumns supplies the full column list and getTableName the table. UUIDs, dates and the sync
 * state are stored as text and parsed back on read.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.ArchiveOfflineAccess;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Local sqlite db repository for ArchiveOfflineAccess
 */
public class ArchiveOfflineAccessTable extends TypedEntityTable<ArchiveOfflineAccess, UUID> implements ArchiveOfflineAccessDao {

    /**
     * Shared by all instances; the names must match the keys written in toContentValues and the
     * names tested in mapRow.
     */
    private final static String[] columns = new String[]{
            "_id",
            "Id",
            "CustomerPropertyId",
            "FolderId",
            "FileId",
            "Created",
            "Updated",
            "Deleted",
            "SyncState"
    };

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    protected ContentValues toContentValues(ArchiveOfflineAccess entity) {
        ContentValues values = new ContentValues();
        values.put("_id", entity.get_id());
        values.put("Id", UuidUtils.uuidToString(entity.getId()));
        values.put("CustomerPropertyId", entity.getCustomerPropertyId());
        values.put("FolderId", entity.getFolderId());
        values.put("FileId", UuidUtils.uuidToString(entity.getFileId()));
        // Created, Updated and SyncState are turned into text by calling toString on them, so each
        // must be non-null here; the DateTime(String) constructor in mapRow parses the date text
        // back.
        values.put("Created", entity.getCreated().toString());
        values.put("Updated",entity.getUpdated().toString());
        // Deleted is read back in mapRow as an integer, and any nonzero value counts as true.
        values.put("Deleted",entity.getDeleted());
        values.put("SyncState", entity.getSyncState().toString());
        return values;
    }

    @Override
    protected ArchiveOfflineAccess mapRow(Cursor cursor, String... columns) {
        ArchiveOfflineAccess item = new ArchiveOfflineAccess();

        // Only the requested columns are read; fields for columns not in the list keep whatever
        // the new entity starts with, and names that match no branch are skipped.
        for (String colName : columns) {
            // getColumnIndex returns -1 when the cursor lacks the column, so each requested name
            // must be present in the query's result.
            int colIdx = cursor.getColumnIndex(colName);
            if ("_id".equals(colName)) {
                item.set_id(cursor.getInt(colIdx));
            } else if ("Id".equals(colName)) {
                item.setId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            } else if ("CustomerPropertyId".equals(colName)) {
                item.setCustomerPropertyId(cursor.getInt(colIdx));
            } else if (colName.equals("FolderId")) {
                item.setFolderId(cursor.getInt(colIdx));
            } else if (colName.equals("FileId")) {
                item.setFileId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            } else if (colName.equals("Created")) {
                item.setCreated(new DateTime(cursor.getString(colIdx)));
            } else if (colName.equals("Updated")) {
                item.setUpdated(new DateTime(cursor.getString(colIdx)));
            } else if (colName.equals("Deleted")) {
                item.setDeleted(cursor.getInt(colIdx) != 0);
            } else if (colName.equals("SyncState")) {
                // SyncState.valueOf needs the stored text to equal a constant name exactly; any
                // other text throws IllegalArgumentException.
                item.setSyncState(SyncState.valueOf(cursor.getString(colIdx)));
            }
        }
        return item;
    }

    @Override
    public String getTableName() {
        return "ArchiveOfflineAccess";
    }
}
