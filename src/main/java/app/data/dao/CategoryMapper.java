/*
 * Converts Category objects to and from rows of the Category table for GenericTable and acts as
 * the UUID-keyed CategoryDao. Id, ParentId and CategoryGroupId are stored as UUID text and parsed
 * back with UuidUtils. The CheckList flag is written as a boolean and read back as a nonzero test.
 * Updated travels as DateTime text. mapRow copies only the requested columns, so a partial query
 * yields a partly filled Category.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.Category;

import java.util.UUID;

import app.data.prefs.UuidUtils;
import org.joda.time.DateTime;

public class CategoryMapper extends GenericTable<Category, UUID> implements CategoryDao {

    /**
     * A field round-trips only if its name appears here, in a mapRow branch and as a key in
     * toContentValues.
     */
    private final String[] COLUMNS = new String[]{"_id", "Id", "CustomerPropertyId", "Name", "ParentId", "Depth", "SortOrder", "CategoryGroupId","CheckList","Updated","AcceptCriteria","ControlTime","Method","Documentation","Scope","Remarks","Result"};

    @Override
    protected String[] getColumns() {
        return COLUMNS;
    }

    @Override
    protected ContentValues toContentValues(Category category) {
        ContentValues values = new ContentValues();

        values.put("_id", category.get_id());
        // getId must be non-null because toString is called on it directly, whereas ParentId goes
        // through UuidUtils.uuidToString.
        values.put("Id", category.getId().toString());
        values.put("Name", category.getName());
        values.put("ParentId", UuidUtils.uuidToString(category.getParentId()));
        values.put("Depth", category.getDepth());
        values.put("SortOrder", category.getSortOrder());
        // CategoryGroupId and the seven text fields below are put only when non-null. A key
        // missing from ContentValues leaves that column untouched on an update and at its column
        // default on an insert.
        if (category.getCategoryGroupId() != null)
            values.put("CategoryGroupId", category.getCategoryGroupId().toString());
        values.put("CustomerPropertyId", category.getCustomerPropertyId());
        // SQLite has no boolean type, so the flag is stored as 1 or 0, which matches the nonzero
        // test in mapRow.
        values.put("CheckList", category.getCheckList());
        // getUpdated must be non-null because toString is called on it unconditionally.
        values.put("Updated", category.getUpdated().toString());
        if(category.getAcceptCriteria() != null){values.put("AcceptCriteria", category.getAcceptCriteria().toString());}
        if(category.getControlTime() != null){values.put("ControlTime", category.getControlTime().toString());}
        if(category.getMethod() != null){values.put("Method", category.getMethod().toString());}
        if(category.getDocumentation() != null){values.put("Documentation", category.getDocumentation().toString());}
        if(category.getScope() != null){values.put("Scope", category.getScope().toString());}
        if(category.getRemarks() != null){values.put("Remarks", category.getRemarks().toString());}
        if(category.getResult() != null){values.put("Result", category.getResult().toString());}
        return values;
    }

    @Override
    protected Category mapRow(Cursor cursor, String... requestedColumns) {
        Category category = new Category();

        // Each requested column is matched by name. Columns not requested keep whatever the
        // no-argument Category constructor set.
        for (String column : requestedColumns) {
            int i = cursor.getColumnIndex(column);
            if (column.equals("_id")) {
                category.set_id(cursor.getInt(i));
            } else if (column.equals("Id")) {
                category.setId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if (column.equals("Name")) {
                category.setName(cursor.getString(i));
            } else if (column.equals("ParentId")) {
                category.setParentId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if (column.equals("Depth")) {
                category.setDepth(cursor.getInt(i));
            } else if (column.equals("SortOrder")) {
                category.setSortOrder(cursor.getInt(i));
            } else if (column.equals("CategoryGroupId")) {
                category.setCategoryGroupId(UuidUtils.parseUuid(cursor.getString(i)));
            } else if (column.equals("CustomerPropertyId")) {
                category.setCustomerPropertyId(cursor.getInt(i));
            } else if (column.equals("CheckList")) {
                // Any nonzero integer reads as true: 1 gives true and 0 gives false.
                category.setCheckList(cursor.getInt(i) != 0);
            } else if (column.equals("Updated")) {
                // Parses the text written by DateTime.toString in toContentValues.
                category.setUpdated(new DateTime(cursor.getString(i)));
            } else if (column.equals("AcceptCriteria")) {
                category.setAcceptCriteria(cursor.getString(i));
            } else if (column.equals("ControlTime")) {
                category.setControlTime(cursor.getString(i));
            } else if (column.equals("Method")) {
                category.setMethod(cursor.getString(i));
            } else if (column.equals("Documentation")) {
                category.setDocumentation(cursor.getString(i));
            } else if (column.equals("Scope")) {
                category.setScope(cursor.getString(i));
            } else if (column.equals("Remarks")) {
                category.setRemarks(cursor.getString(i));
            } else if (column.equals("Result")) {
                category.setResult(cursor.getString(i));
            }
        }

        return category;
    }

    @Override
    protected String getTableName() {
        return "Category";
    }
}
