/*
 * Converts command records between rows of the Command table and DtoSyncCommand objects. mapRow
 * builds a DTO from a cursor, reading only the column names it is handed. toContentValues flattens
 * a DTO into the values for one row. getColumns and getTableName give the table layout that both
 * directions rely on. UUIDs and timestamps are stored as text, and the DTO's local _id is carried
 * both ways.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.dorrolin.ajourdemo.dto.DtoSyncCommand;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.UUID;

import app.data.prefs.UuidUtils;

import org.joda.time.DateTime;

public class CommandTable extends TypedEntityTable<DtoSyncCommand, UUID> {

    /**
     * These seven names are exactly the keys that toContentValues writes, in table order.
     */
    private final String[] columns = {
            BaseColumns._ID,
            "Id",
            "CustomerPropertyId",
            "RegistrationId",
            "CommandType",
            "CommandBody",
            "Created"
    };

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected DtoSyncCommand mapRow(Cursor cursor, String... columns) {
        DtoSyncCommand result = new DtoSyncCommand();
        // Each name passed in must be a column of the cursor, because getColumnIndex returns -1
        // for an absent column. Names outside the chain below are skipped.
        for (String s: columns) {
            int index = cursor.getColumnIndex(s);
            if (s.equals(BaseColumns._ID))
                result.set_id(cursor.getInt(index));
            else if (s.equals("Id"))
                result.setId(UuidUtils.parseUuid(cursor.getString(index)));
            else if (s.equals("CustomerPropertyId"))
                result.setCustomerPropertyId(cursor.getInt(index));
            else if (s.equals("RegistrationId"))
                result.RegistrationId = UuidUtils.parseUuid(cursor.getString(index));
            else if (s.equals("CommandType"))
                result.setType(cursor.getString(index));
            else if (s.equals("CommandBody"))
                result.setBody(cursor.getString(index));
            else if (s.equals("Updated"))
                result.setUpdated(new DateTime(cursor.getString(index)));
            else if (s.equals("Created"))
                result.setCreated(new DateTime(cursor.getString(index)));
            else if (s.equals("Deleted"))
                result.setDeleted(cursor.getInt(index) > 0);
            else if ("SyncState".equals(s))
                result.setSyncState(SyncState.valueOf(cursor.getString(index)));
        }
        return result;
    }

    @Override
    protected ContentValues toContentValues(DtoSyncCommand command) {
        ContentValues values = new ContentValues();
        values.put(BaseColumns._ID, command.get_id());
        // Id and RegistrationId are stored as UUID text and parsed back through
        // UuidUtils.parseUuid, so both must be non-null when written.
        values.put("Id", command.getId().toString());
        values.put("CustomerPropertyId", command.getCustomerPropertyId());
        values.put("RegistrationId", command.RegistrationId.toString());
        values.put("CommandType", command.CommandType);
        values.put("CommandBody", command.CommandBody);
        // Created is stored as the DateTime's string form, which mapRow reads back with new
        // DateTime(String).
        values.put("Created", command.getCreated().toString());
        return values;
    }

    @Override
    protected String getTableName() {
        return "Command";
    }
}
