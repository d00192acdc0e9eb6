/*
 * Creates the CategoryGroup table and adds nullable CategoryGroupId columns to Registration and
 * Category. It then resets Updated timestamps to the epoch.
 */
package app.database.migrations;

import app.db.Migration;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class CreateCategoryGroup extends Migration {

    @Override
    public void applyChanges() {
        execSql("CREATE TABLE [CategoryGroup] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[Id] TEXT NOT NULL, [CustomerPropertyId] INTEGER NOT NULL, [Name] TEXT NOT NULL, [RegistrationType] NVARCHAR(100), [Created] DATE, [Deleted] BOOLEAN, [Updated] DATE, [SyncState] NVARCHAR(50), UNIQUE([Id], [CustomerPropertyId]))");

        // DateTime(0L) is the Unix epoch in the default zone; in UTC, toString gives
        // 1970-01-01T00:00:00.000Z.
        AbstractDateTime time = new DateTime(0L);
        execSql("ALTER TABLE [Registration] ADD COLUMN CategoryGroupId INTEGER");
        execSql("ALTER TABLE [Category] ADD COLUMN CategoryGroupId INTEGER");
        // Only registrations whose SyncState equals 2 are reset, whereas every Category row is.
        execSql(String.format("UPDATE [Registration] SET [Updated] = '%s' WHERE [SyncState] = 2", time.toString()));
        execSql(String.format("UPDATE [Category] SET [Updated] = '%s'", time.toString()));
    }
}
