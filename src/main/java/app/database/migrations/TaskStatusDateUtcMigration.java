/*
 * Rewrites every MaintenanceTask TaskStatusDate as a UTC ISO timestamp, reading rows through a
 * cursor and updating each row by its _id.
 */
package app.database.migrations;

import android.content.ContentValues;
import android.database.Cursor;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import app.db.Migration;

public class TaskStatusDateUtcMigration extends Migration {

    @Override
    public void applyChanges() {
        Cursor taskCursor = getDatabase().query(
                "MaintenanceTask",
                new String[]{"_id", "TaskStatusDate"},
                null, null, null, null, null);

        convertDatesToUtc("MaintenanceTask", taskCursor);
    }

    /**
     * Column 0 must be the row id and every later column a date string, and a NULL stays NULL.
     * Joda reads a value without an offset in the default zone, so a value at 12:00 with offset
     * +02:00 is stored as 10:00 UTC. One ContentValues object serves all rows, which works because
     * each row sets the same keys.
     */
    private void convertDatesToUtc(String tableName, Cursor cursor) {
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();

            do {
                int id = cursor.getInt(0); // receive the primary key for where clause
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    String dateString = cursor.getString(i);
                    if (dateString == null) {
                        values.putNull(cursor.getColumnName(i));
                        continue;
                    }
                    DateTime date = new DateTime(dateString);
                    date = date.toDateTime(DateTimeZone.UTC);
                    values.put(cursor.getColumnName(i), date.toString());
                }
                getDatabase().update(tableName, values, "_id = ?", new String[]{String.format("%d", id)});
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so the caller hands it over and does not close it itself.
        cursor.close();
    }
}
