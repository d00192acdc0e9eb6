/*
 * Converts Permission entities to and from rows of the Permission table for the inherited table
 * logic, keyed by an integer Id. toContentValues writes all five columns, storing Updated as date
 * text, and mapRow fills only the fields whose column names it is given, parsing Updated back into
 * a DateTime.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.Permission;

import org.joda.time.DateTime;

/**
 * Local sqlite db repository for Permission
 */
public class PermissionTable extends GenericTable<Permission, Integer> implements PermissionDao {

    /**
     * Column names here must match the keys in toContentValues and the names checked in mapRow.
     */
    private final String[] columns = new String[]{
            "_id",
            "Id",
            "CustomerPropertyId",
            "Name",
            "Updated"};

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected ContentValues toContentValues(final Permission permission) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", permission.get_id());
        contentValues.put("Id", permission.getId());
        contentValues.put("Name", permission.getName());
        contentValues.put("CustomerPropertyId", permission.getCustomerPropertyId());
        // Updated must be non-null, since its text form is written here and later parsed by the
        // DateTime constructor in mapRow.
        contentValues.put("Updated", permission.getUpdated().toString());

        return contentValues;
    }

    @Override
    protected Permission mapRow(Cursor cursor, String... columns) {
        Permission permission = new Permission();

        // Fields for columns not requested keep their starting values, and names with no branch
        // are ignored.
        for (String colName : columns) {
            // A result of -1 means the cursor does not contain the requested column.
            int colIdx = cursor.getColumnIndex(colName);
            if (colName.equals("_id")) {
                permission.set_id(cursor.getInt(colIdx));
            } else if (colName.equals("Id")) {
                permission.setId(cursor.getInt(colIdx));
            } else if (colName.equals("CustomerPropertyId")) {
                permission.setCustomerPropertyId(cursor.getInt(colIdx));
            } else if (colName.equals("Name")) {
                permission.setName(cursor.getString(colIdx));
            } else if (colName.equals("Updated")) {
                permission.setUpdated(new DateTime(cursor.getString(colIdx)));
            }
        }

        return permission;
    }

    @Override
    protected String getTableName() {
        return "Permission";
    }
}
