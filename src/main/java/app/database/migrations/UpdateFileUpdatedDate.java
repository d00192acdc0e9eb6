/*
 * Sets Updated to midnight on 2000-01-01, in the default time zone, on every non-deleted File
 * linked by a non-deleted FileFolder row.
 */
package app.database.migrations;

import app.db.Migration;

import org.joda.time.DateTime;

public class UpdateFileUpdatedDate extends Migration {

    @Override
    public void applyChanges() {
        execSql("UPDATE [File] SET Updated = '" + DateTime.parse("2000-01-01") + "' where Id in (SELECT [FileId] FROM [FileFolder] WHERE Deleted = 0) AND Deleted = 0");
    }
}
