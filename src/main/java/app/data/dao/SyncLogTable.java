/*
 * Stores SyncLog entries in the SyncLog table and reports when the last completed sync began.
 * getLastSyncTime asks for the completed row with the latest SyncFinished and returns its
 * SyncStarted rather than its finish time. mapRow reads all five columns by fixed name whatever
 * names it is passed, parsing the two times from the strings toContentValues writes.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.SyncLog;

import org.joda.time.DateTime;

public class SyncLogTable extends GenericTable<SyncLog, Integer> {

    private final String[] columns = {"_id", "Errormessage", "SyncStarted", "SyncFinished", "SyncCompleted"};

    @Override
    public String[] getColumns() {
        return columns;
    }

    public DateTime getLastSyncTime() {
        // Falls back to a time far in the past when no sync has completed yet
        DateTime r = DateTime.now().minusYears(40);
        // "1" matches SyncCompleted rows saved as true, and SyncFinished DESC puts the latest
        // finish first, so findFirst yields the most recently finished completed run, or null when
        // none has completed.
        SyncLog syncLog = findFirst("SyncCompleted = ? ", new String[]{"1"}, "SyncFinished DESC", new String[0]);
        if (syncLog != null) {
            r = syncLog.getSyncStarted();
        }
        return r;
    }

    @Override
    public ContentValues toContentValues(SyncLog value) {
        ContentValues values = new ContentValues();

        values.put("_id", value.get_id());
        values.put("Errormessage", value.getErrormessage());
        // getSyncStarted and getSyncFinished must both be set before saving, since each is
        // converted with toString.
        values.put("SyncStarted", value.getSyncStarted().toString());
        values.put("SyncFinished", value.getSyncFinished().toString());
        values.put("SyncCompleted", value.getSyncCompleted());
        return values;
    }

    @Override
    public SyncLog mapRow(Cursor cursor, String... columnNames) {
        // DateTime.parse reverses the toString used in toContentValues, and a SyncCompleted of 0
        // reads as false, anything else as true.
        SyncLog row = new SyncLog(cursor.getInt(cursor.getColumnIndex("_id")),
                DateTime.parse(cursor.getString(cursor.getColumnIndexOrThrow("SyncStarted"))),
                DateTime.parse(cursor.getString(cursor.getColumnIndexOrThrow("SyncFinished"))),
                cursor.getInt(cursor.getColumnIndexOrThrow("SyncCompleted")) == 0 ? false : true,
                cursor.getString(cursor.getColumnIndexOrThrow("Errormessage")));

        return row;
    }

    @Override
    public String getTableName() {
        return "SyncLog";
    }
}
