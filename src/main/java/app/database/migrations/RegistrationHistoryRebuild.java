/*
 * Rebuilds RegistrationHistory with an autoincrement _id key, copying eleven listed columns from
 * the old table through rename, create, copy and drop.
 */
package app.database.migrations;

import app.db.Migration;

public class RegistrationHistoryRebuild extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [RegistrationHistory] RENAME TO 'RegistrationHistory_ME_TMP'");
        // This table has no UNIQUE rule, so duplicate Id values survive the copy.
        execSql("CREATE TABLE [RegistrationHistory] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [Id] TEXT,[RegistrationId] TEXT,[Created] DATE,[Deleted] BOOLEAN, [RegistrationHistoryType] NVARCHAR(100),[Content] NVARCHAR(0), [CreatedByUserId] TEXT, [CustomerPropertyId] INTEGER, [SyncState] NVARCHAR(100), [Updated] DATE) ");
        // Copying _id keeps each history row's key unchanged across the rebuild.
        execSql("INSERT INTO [RegistrationHistory]  ([_id], [Id], [RegistrationId], [Created], [Deleted], [RegistrationHistoryType], [Content], [CreatedByUserId], [CustomerPropertyId], [SyncState], [Updated]) SELECT [_id], [Id], [RegistrationId], [Created], [Deleted], [RegistrationHistoryType], [Content], [CreatedByUserId], [CustomerPropertyId], [SyncState], [Updated]" + "FROM [RegistrationHistory_ME_TMP]");
        execSql("DROP TABLE [RegistrationHistory_ME_TMP]");
    }

}
