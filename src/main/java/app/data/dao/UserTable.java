/*
 * Converts user records between the User table and User objects. A user is keyed by a UUID Id and
 * carries a name, job title, phone number, company and customer property ids, an Updated stamp and
 * an Active flag. mapRow reads whichever requested columns the cursor holds, and toContentValues
 * writes all ten columns. These overrides are public, unlike the protected hooks of the other
 * tables here.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.dorrolin.ajourdemo.dto.User;

import java.util.UUID;

import app.data.prefs.UuidUtils;

import org.joda.time.DateTime;

public class UserTable extends GenericTable<User, UUID> implements UserDao {

    private static final String[] columns = {
            BaseColumns._ID,
            "Id",
            "FirstName",
            "LastName",
            "JobTitle",
            "PhoneNumber",
            "CompanyId",
            "CustomerPropertyId",
            "Updated",
            "Active",
    };

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public User mapRow(Cursor cursor, String... columns) {
        User result = new User();
        for (String s: columns) {
            // Each requested name must exist in the cursor, since getColumnIndex returns -1 for a
            // missing column.
            int index = cursor.getColumnIndex(s);
            if (BaseColumns._ID.equals(s)) {
                result.set_id(cursor.getInt(index));
            } else if ("Id".equals(s)) {
                result.setId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("FirstName".equals(s)) {
                result.setFirstName(cursor.getString(index));
            } else if ("LastName".equals(s)) {
                result.setLastName(cursor.getString(index));
            } else if ("PhoneNumber".equals(s)) {
                result.setPhoneNumber(cursor.getString(index));
            } else if ("JobTitle".equals(s)) {
                result.setJobTitle(cursor.getString(index));
            } else if ("CompanyId".equals(s)) {
                // CompanyId is read with getInt, while toContentValues writes it as the Integer's
                // text form.
                result.setCompanyId(cursor.getInt(index));
            } else if ("CustomerPropertyId".equals(s)) {
                result.setCustomerPropertyId(cursor.getInt(index));
            } else if ("Updated".equals(s)) {
                result.setUpdated(new DateTime(cursor.getString(index)));
            } else if ("Active".equals(s)) {
                // Active is true only for a positive stored value, so 0 and negative numbers both
                // read as false.
                result.setActive(cursor.getInt(index) > 0);
            }
        }
        return result;
    }

    @Override
    public ContentValues toContentValues(User user) {
        ContentValues values = new ContentValues();
        // The literal "_id" matches BaseColumns._ID, which mapRow uses for the same column.
        values.put("_id", user.get_id());
        values.put("Id", user.getId().toString());
        values.put("FirstName", user.getFirstName());
        values.put("LastName", user.getLastName());
        values.put("JobTitle", user.getJobTitle());
        values.put("PhoneNumber", user.getPhoneNumber());
        // getCompanyId must not return null here, because toString is called on it.
        values.put("CompanyId", user.getCompanyId().toString());
        values.put("CustomerPropertyId", user.getCustomerPropertyId());
        values.put("Updated", user.getUpdated().toString());
        // The Boolean Active is stored as 1 or 0, which mapRow reads back with its
        // greater-than-zero test.
        values.put("Active", user.getActive());
        return values;
    }

    @Override
    public String getTableName() {
        return "User";
    }
}
