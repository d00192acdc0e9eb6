/*
 * Converts Company objects to and from rows of the Company table. toContentValues writes all
 * thirteen columns, turning the two UUID fields into text through UuidUtils and Updated into its
 * DateTime string. mapRow reverses this but sets only the fields whose names are passed, so a
 * partial projection yields a Company whose other fields keep their defaults. The inherited
 * findById matches the integer Id column, not _id.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.Company;

import org.joda.time.DateTime;

public class CompanyTable extends GenericTable<Company, Integer> implements
		CompanyDao {
	@Override
	public String getTableName() {
		return "Company";
	}

	/**
	 * mapRow looks each column up by name, so the order here only sets the order in which
	 * getColumns reports them.
	 */
	private static final String[] columns = { "_id", "Id", "Name", "Address",
			"ZipCode", "City", "Email", "ContactPersonId", "PhoneNumber",
			"CompanyType", "CustomerPropertyId", "Updated", "AggregateId" };

	@Override
	public String[] getColumns() {
		return columns;
	}

	@Override
	public Company mapRow(Cursor cursor, String... columnNames) {
		Company row = new Company();
		for (String cName : columnNames) {
			// getColumnIndex returns -1 for a column the cursor lacks, so every name passed must
			// be part of the query's projection.
			int i = cursor.getColumnIndex(cName);
			if ("_id".equals(cName)) {
				row.set_id(cursor.getInt(i));
			} else if ("Id".equals(cName)) {
				row.setId(cursor.getInt(i));
			} else if ("Name".equals(cName)) {
				row.setName(cursor.getString(i));
			} else if ("Address".equals(cName)) {
				row.setAddress(cursor.getString(i));
			} else if ("PhoneNumber".equals(cName)) {
				row.setPhoneNumber(cursor.getString(i));
			} else if ("City".equals(cName)) {
				row.setCity(cursor.getString(i));
			} else if ("Email".equals(cName)) {
				row.setEmail(cursor.getString(i));
			} else if ("ZipCode".equals(cName)) {
				row.setZipCode(cursor.getString(i));
			} else if ("ContactPersonId".equals(cName)) {
				// ContactPersonId and AggregateId are kept as text and parsed back into UUIDs with
				// UuidUtils, the reverse of uuidToString in toContentValues.
				row.setContactPersonId(UuidUtils.parseUuid(cursor.getString(i)));
			} else if ("CompanyType".equals(cName)) {
				row.setCompanyType(cursor.getString(i));
			} else if ("CustomerPropertyId".equals(cName)) {
				row.setCustomerPropertyId(cursor.getInt(i));
			} else if ("Updated".equals(cName)) {
				// Parses the ISO text that toContentValues stored from Updated.toString.
				row.setUpdated(new DateTime(cursor.getString(i)));
			} else if ("AggregateId".equals(cName)) {
				row.setAggregateId(UuidUtils.parseUuid(cursor.getString(i)));
			}
		}
		return row;
	}

	@Override
	public ContentValues toContentValues(Company value) {
		ContentValues values = new ContentValues();
		values.put("_id", value.get_id());
		values.put("Id", value.getId());
		values.put("Name", value.getName());
		values.put("Address", value.getAddress());
		values.put("ZipCode", value.getZipCode());
		values.put("City", value.getCity());
		values.put("Email", value.getEmail());
		values.put("ContactPersonId",
				UuidUtils.uuidToString(value.getContactPersonId()));
		values.put("PhoneNumber", value.getPhoneNumber());
		values.put("CompanyType", value.getCompanyType());
		values.put("CustomerPropertyId", value.getCustomerPropertyId());
		// getUpdated must be non-null here, or toString throws.
		values.put("Updated", value.getUpdated().toString());
		values.put("AggregateId",
				UuidUtils.uuidToString(value.getAggregateId()));

		return values;
	}

}
