/*
 * Converts Description objects to and from rows of the Description table. It extends BaseEntityDao
 * directly rather than GenericTable, so it has no findById on the Id column. LastUse is stored as
 * epoch milliseconds (a long) rather than as a date string, while Id and ProjectLevelId are stored
 * as UUID text.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.Description;

import org.joda.time.DateTime;

public class DescriptionTable extends BaseEntityDao<Description> implements
		DescriptionDao {

	@Override
	protected String getTableName() {
		return tableName;
	}

	private final String[] columns = { "_id", "Id", "Description",
			"ProjectLevelId", "LastUse" };
	private final String tableName = "Description";

	@Override
	protected String[] getColumns() {
		return this.columns;
	}

	@Override
	protected Description mapRow(Cursor cursor, String... columnNames) {
		Description description = new Description();
		for (String cName : columnNames) {
			int i = cursor.getColumnIndex(cName);
			if ("_id".equals(cName)) {
				description.set_id(cursor.getInt(i));
			} else if ("Id".equals(cName)) {
				description
						.setId(UuidUtils.parseUuid(cursor.getString(i)));
			} else if ("Description".equals(cName)) {
				description.setDescription(cursor.getString(i));
			} else if ("ProjectLevelId".equals(cName)) {
				description.setProjectLevelId(UuidUtils.parseUuid(cursor.getString(i)));
			} else if ("LastUse".equals(cName)) {
				// Looks LastUse up again by name, which gives the same index as i, and rebuilds
				// the DateTime from milliseconds, matching getMillis in toContentValues.
				description.setLastUse((new DateTime(cursor.getLong(cursor
						.getColumnIndexOrThrow("LastUse")))));
			}
		}
		return description;
	}

	@Override
	protected ContentValues toContentValues(Description value) {
		final ContentValues values = new ContentValues();
		values.put("_id", value.get_id());
		// Id is converted with toString directly, so it must be non-null, whereas ProjectLevelId
		// passes through UuidUtils.
		values.put("Id", value.getId().toString());
		values.put("Description", value.getDescription());
		values.put("ProjectLevelId",
				UuidUtils.uuidToString(value.getProjectLevelId()));
		values.put("LastUse", value.getLastUse().getMillis());

		return values;
	}

}
