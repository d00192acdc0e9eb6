/*
 * Converts folder records between the Folder table and Folder objects. Folders form a tree through
 * an integer Id, an optional ParentId and a Depth, and each has admin-only, deleted and assigned
 * flags plus a sync state. mapRow reads the requested columns from a cursor, and toContentValues
 * writes all twelve columns. Booleans are stored as integers and read back as nonzero.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.dorrolin.ajourdemo.dto.Folder;
import com.dorrolin.ajourdemo.sync.SyncState;

import org.joda.time.DateTime;

public class FolderTable extends TypedEntityTable<Folder, Integer> implements FolderDao {
    private final String[] columns = {
            BaseColumns._ID,
            "Id",
            "CustomerPropertyId",
            "ParentId",
            "Name",
            "Depth",
            "AdminOnly",
            "Updated",
            "Created",
            "Deleted",
            "SyncState",
            "Assigned",
    };

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected Folder mapRow(Cursor cursor, String... columns) {
        Folder result = new Folder();
        for (String s: columns) {
            // Each requested name must be present in the cursor, because getColumnIndex returns -1
            // for a missing column.
            int index = cursor.getColumnIndex(s);
            if (s.equals(BaseColumns._ID)) {
                result.set_id(cursor.getInt(index));
            } else if (s.equals("Id")) {
                result.setId(cursor.getInt(index));
            } else if (s.equals("Name")) {
                result.setName(cursor.getString(index));
            } else if (s.equals("ParentId")) {
                // The isNull check keeps a NULL ParentId as null instead of turning it into a
                // number through getInt, so a top-level folder stays without a parent.
                result.setParentId(cursor.isNull(index) ? null : cursor.getInt(index));
            } else if (s.equals("Depth")) {
                result.setDepth(cursor.getInt(index));
            } else if (s.equals("CustomerPropertyId")) {
                result.setCustomerPropertyId(cursor.getInt(index));
            } else if (s.equals("AdminOnly")) {
                result.setAdminOnly(cursor.getInt(index) != 0);
            } else if (s.equals("Created")) {
                result.setCreated(new DateTime(cursor.getString(index)));
            } else if (s.equals("Updated")) {
                result.setUpdated(new DateTime(cursor.getString(index)));
            } else if (s.equals("Deleted")) {
                result.setDeleted(cursor.getInt(index) != 0);
            } else if (s.equals("SyncState")) {
                result.setSyncState(SyncState.valueOf(cursor.getString(index)));
            } else if (s.equals("Assigned")) {
                result.setAssigned(cursor.getInt(index) != 0);
            }
        }
        return result;
    }

    @Override
    protected ContentValues toContentValues(Folder folder) {
        ContentValues values = new ContentValues();
        values.put(BaseColumns._ID, folder.get_id());
        // The Integer Id is written in its text form, while mapRow reads it back with getInt.
        values.put("Id", folder.getId().toString());
        values.put("CustomerPropertyId", folder.getCustomerPropertyId());
        // A null ParentId is put as a null value, so the column is stored as NULL and mapRow reads
        // it back as null.
        values.put("ParentId", folder.getParentId());
        values.put("Name", folder.getName());
        values.put("Depth", folder.getDepth());
        // AdminOnly, Deleted and Assigned go in as Booleans and are stored as 1 or 0. mapRow
        // treats any nonzero value as true.
        values.put("AdminOnly", folder.getAdminOnly());
        values.put("Created", folder.getCreated().toString());
        values.put("Updated", folder.getUpdated().toString());
        values.put("Deleted", folder.getDeleted());
        // SyncState is stored as text and read back with valueOf, so it must match a constant name
        // exactly.
        values.put("SyncState", folder.getSyncState().toString());
        values.put("Assigned", folder.getAssigned());
        return values;
    }

    @Override
    protected String getTableName() {
        return "Folder";
    }
}
