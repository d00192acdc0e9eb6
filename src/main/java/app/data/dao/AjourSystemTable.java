/*
 * Maps AjourSystem objects to and from rows of the System table, and overrides getDatabase so that
 * all reads and writes go to the system database held by the application singleton.
 * toContentValues writes every field, with Updated stored as the DateTime's string form. mapRow
 * reads every column back by fixed name, whatever names it is passed, and parses Updated from that
 * same string.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.AjourSystem;

import org.joda.time.DateTime;

public class AjourSystemTable extends GenericTable<AjourSystem, Integer>
		implements AjourSystemDao {
	@Override
	public String getTableName() {
		return "System";
	}

	private final String[] columns = { "_id", "Name", "Url", "Address",
			"Phone", "SmallLogo", "LargeLogo", "Updated" };

	@Override
	public String[] getColumns() {
		return columns;
	}

	@Override
	public SQLiteDatabase getDatabase() {
		return AjourApplication.getInstance().getSystemDatabase();
	}

	@Override
	public ContentValues toContentValues(AjourSystem value) {
		ContentValues values = new ContentValues();

		values.put("_id", value.get_id());
		values.put("Name", value.getName());
		values.put("Url", value.getUrl());
		values.put("Address", value.getAddress());
		values.put("Phone", value.getPhone());
		values.put("SmallLogo", value.getSmallLogo());
		values.put("LargeLogo", value.getLargeLogo());
		// getUpdated must be set before saving, since calling toString on null throws.
		values.put("Updated", value.getUpdated().toString());

		return values;
	}

	@Override
	public AjourSystem mapRow(Cursor cursor, String... columnNames) {
		// columnNames is ignored, so the cursor must hold every column. Name through LargeLogo use
		// getColumnIndexOrThrow and fail at once when a column is missing, while _id and Updated
		// use getColumnIndex, which returns -1 instead.
		AjourSystem row = new AjourSystem(cursor.getInt(cursor
				.getColumnIndex("_id")), cursor.getString(cursor
				.getColumnIndexOrThrow("Name")), cursor.getString(cursor
				.getColumnIndexOrThrow("Url")), cursor.getString(cursor
				.getColumnIndexOrThrow("Address")), cursor.getString(cursor
				.getColumnIndexOrThrow("Phone")), cursor.getString(cursor
				.getColumnIndexOrThrow("SmallLogo")), cursor.getString(cursor
				.getColumnIndexOrThrow("LargeLogo")),
				new DateTime(cursor.getString(cursor
						.getColumnIndex("Updated"))));
		return row;
	}

}
