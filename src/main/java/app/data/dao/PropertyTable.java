/*
 * Converts Property entities to and from rows of the Property table for the inherited table logic,
 * keyed by an integer Id. toContentValues writes every column, with Updated as date text and
 * ProjectId as UUID text, and mapRow rebuilds only the fields whose column names it is given.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.Property;

import org.joda.time.DateTime;

/**
 * Local sqlite db repository for Property
 */
public class PropertyTable extends GenericTable<Property, Integer> implements PropertyDao {

    /**
     * Names must match the keys in toContentValues and the branches in mapRow.
     */
    private final String[] columns = new String[]{
            "_id",
            "Id",
            "Name",
            "CustomerPropertyId",
            "Updated",
            "BimsyncEnabled",
            "ProjectId"};

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected ContentValues toContentValues(Property property) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", property.get_id());
        contentValues.put("Id", property.getId());
        contentValues.put("Name", property.getName());
        contentValues.put("CustomerPropertyId", property.getCustomerPropertyId());
        // Updated must be non-null; its text form is what mapRow parses back through the DateTime
        // constructor.
        contentValues.put("Updated", property.getUpdated().toString());
        // The flag is read back in mapRow as true for any integer above zero.
        contentValues.put("BimsyncEnabled", property.getBimsyncEnabled());
        contentValues.put("ProjectId", UuidUtils.uuidToString(property.getProjectId()));

        return contentValues;
    }

    @Override
    protected Property mapRow(Cursor cursor, String... columns) {
        Property property = new Property();

        // Unrequested columns leave the matching fields at their starting values, and unknown
        // names are ignored.
        for (String colName : columns) {
            int colIdx = cursor.getColumnIndex(colName);
            if (colName.equals("_id")) {
                property.set_id(cursor.getInt(colIdx));
            } else if (colName.equals("Id")) {
                property.setId(cursor.getInt(colIdx));
            } else if (colName.equals("Name")) {
                property.setName(cursor.getString(colIdx));
            } else if (colName.equals("CustomerPropertyId")) {
                property.setCustomerPropertyId(cursor.getInt(colIdx));
            } else if (colName.equals("Updated")) {
                property.setUpdated(new DateTime(cursor.getString(colIdx)));
            } else if (colName.equals("BimsyncEnabled")) {
                property.setBimsyncEnabled(cursor.getInt(colIdx) > 0);
            } else if (colName.equals("ProjectId")) {
                property.setProjectId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            }
        }

        return property;
    }

    @Override
    protected String getTableName() {
        return "Property";
    }
}
