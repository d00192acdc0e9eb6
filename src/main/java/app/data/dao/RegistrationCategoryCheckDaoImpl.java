/*
 * Converts RegistrationCategoryCheck entities to and from their table, whose rows carry
 * RegistrationId, CategoryId and CreatedByUserId UUIDs, a Checked flag and a Note. toContentValues
 * writes all twelve columns, and mapRow fills only the fields whose columns the query requested.
 * UUIDs are stored as text, timestamps as their string form read back through Joda, and the sync
 * state as its text name.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.RegistrationCategoryCheck;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

import app.data.prefs.UuidUtils;

public class RegistrationCategoryCheckDaoImpl extends TypedEntityTable<RegistrationCategoryCheck, UUID> implements RegistrationCategoryCheckDao {


    /**
     * mapRow reads columns by name, so the order of this list does not matter.
     */
    private final String[] columns = new String[]{"_id", "Id", "RegistrationId", "CategoryId", "CreatedByUserId", "SyncState", "CustomerPropertyId", "Created", "Updated", "Deleted", "Checked", "Note"};

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected ContentValues toContentValues(RegistrationCategoryCheck registrationCategoryCheck) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", registrationCategoryCheck.get_id());
        // Every UUID here is written with toString, so Id, RegistrationId, CategoryId and
        // CreatedByUserId must all be non-null; a null one throws before any value is returned.
        contentValues.put("Id", registrationCategoryCheck.getId().toString());
        contentValues.put("CustomerPropertyId", registrationCategoryCheck.getCustomerPropertyId());
        contentValues.put("RegistrationId", registrationCategoryCheck.getRegistrationId().toString());

        contentValues.put("CategoryId", registrationCategoryCheck.getCategoryId().toString());
        contentValues.put("CreatedByUserId", registrationCategoryCheck.getCreatedByUserId().toString());
        contentValues.put("Created", registrationCategoryCheck.getCreated().toString());
        contentValues.put("Updated", registrationCategoryCheck.getUpdated().toString());

        contentValues.put("Deleted", registrationCategoryCheck.getDeleted());
        contentValues.put("SyncState", registrationCategoryCheck.getSyncState().toString());
        // A null Note is stored as SQL NULL and read back as null.
        contentValues.put("Note", registrationCategoryCheck.getNote());
        // Checked and Deleted are booleans, which SQLite binds as 1 or 0.
        contentValues.put("Checked", registrationCategoryCheck.getChecked());
        return contentValues;
    }

    @Override
    protected RegistrationCategoryCheck mapRow(Cursor cursor, String... include) {
        RegistrationCategoryCheck check = new RegistrationCategoryCheck();
        for (String col : include) {
            // getColumnIndex returns -1 for a column the cursor lacks, so include must name only
            // columns the query selected.
            int index = cursor.getColumnIndex(col);
            if (col.equals("_id")) {
                check.set_id(cursor.getInt(index));
            } else if (col.equals("Id")) {
                check.setId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if (col.equals("CustomerPropertyId")) {
                check.setCustomerPropertyId(cursor.getInt(index));
            } else if (col.equals("RegistrationId")) {
                check.setRegistrationId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if (col.equals("CategoryId")) {
                check.setCategoryId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if (col.equals("CreatedByUserId")) {
                check.setCreatedByUserId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if (col.equals("Updated")) {
                check.setUpdated(new DateTime(cursor.getString(index)));
            } else if (col.equals("Created")) {
                check.setCreated(new DateTime(cursor.getString(index)));
            } else if (col.equals("Deleted")) {
                // Deleted and Checked are true only for positive values, so a stored 1 reads as
                // true and 0 as false.
                check.setDeleted(cursor.getInt(index) > 0);
            } else if (col.equals("SyncState")) {
                // valueOf needs the exact constant text stored by toContentValues; an unknown text
                // throws IllegalArgumentException.
                check.setSyncState(SyncState.valueOf(cursor.getString(index)));
            } else if (col.equals("Checked")) {
                check.setChecked(cursor.getInt(index) > 0);
            } else if (col.equals("Note")) {
                check.setNote(cursor.getString(index));
            }
        }
        return check;
    }

    @Override
    protected String getTableName() {
        return "RegistrationCategoryCheck";
    }
}
