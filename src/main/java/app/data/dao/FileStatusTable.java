/*
 * Maps the per-file content state between the FileStatus table and FileStatus objects. Each row
 * pairs a FileId with a FileContentState and Created and Updated timestamps. mapRow fills only the
 * requested columns from a cursor, and toContentValues writes all five. FileId is the value that
 * links a status row to a file.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.dorrolin.ajourdemo.dto.FileStatus;
import com.dorrolin.ajourdemo.dto.enums.FileContentState;

import app.data.prefs.UuidUtils;

import org.joda.time.DateTime;

public class FileStatusTable extends BaseEntityDao<FileStatus> implements FileStatusDao {
    private final String[] columns = {
            BaseColumns._ID,
            "FileId",
            "FileContentState",
            "Created",
            "Updated"
    };

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected FileStatus mapRow(Cursor cursor, String... columns) {
        FileStatus result = new FileStatus();
        // Each requested name must be a column of the cursor, since getColumnIndex returns -1
        // otherwise.
        for (String s:columns) {
            int index = cursor.getColumnIndex(s);
            if (s.equals(BaseColumns._ID)) {
                result.set_id(cursor.getInt(index));
            } else if (s.equals("FileId")) {
                result.setFileId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if (s.equals("FileContentState")) {
                // valueOf is case-sensitive and throws IllegalArgumentException when the stored
                // text names no FileContentState constant.
                result.setFileContentState(FileContentState.valueOf(cursor.getString(index)));
            } else if("Created".equals(s)) {
                result.setCreated(new DateTime(cursor.getString(index)));
            } else if("Updated".equals(s)) {
                result.setUpdated(new DateTime(cursor.getString(index)));
            }
        }
        return result;
    }

    @Override
    protected ContentValues toContentValues(FileStatus fileStatus) {
        ContentValues values = new ContentValues();
        values.put(BaseColumns._ID, fileStatus.get_id());
        values.put("FileId", fileStatus.getFileId().toString());
        // The state is written with toString so that mapRow's valueOf can read it back. That round
        // trip holds only while toString returns the constant's name.
        values.put("FileContentState", fileStatus.getFileContentState().toString());
        values.put("Created", fileStatus.getCreated().toString());
        values.put("Updated", fileStatus.getUpdated().toString());
        return values;
    }

    @Override
    protected String getTableName() {
        return "FileStatus";
    }
}
