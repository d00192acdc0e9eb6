/*
 * Rebuilds RegistrationHistory with UNIQUE(Id, CustomerPropertyId). It first removes duplicates,
 * then renames, recreates, copies and drops, and finally restores the query index.
 */
package app.database.migrations;

import app.db.Migration;

public class RegistrationHistoryUniqueRebuild extends Migration {
    @Override
    public void applyChanges() {

        // Keeps only the lowest _id for each (Id, CustomerPropertyId). For example, rows with _id
        // 3 and 8 that share both values leave only 3, so the later copy cannot break the UNIQUE
        // rule.
        execSql("delete from RegistrationHistory where _id not in (select min(_id) From RegistrationHistory group by Id, CustomerPropertyId)");

        execSql("ALTER TABLE [RegistrationHistory] RENAME TO 'RegistrationHistory_ME_TMP'");

        execSql("CREATE TABLE [RegistrationHistory] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [Id] TEXT,[RegistrationId] TEXT,[Created] DATE,[Deleted] BOOLEAN, [RegistrationHistoryType] NVARCHAR(100),[Content] NVARCHAR(0), [CreatedByUserId] TEXT, [CustomerPropertyId] INTEGER, [SyncState] NVARCHAR(100), [Updated] DATE,UNIQUE([Id], [CustomerPropertyId]))");

        // RowId here is SQLite's alias for each table's INTEGER PRIMARY KEY _id, so old keys carry
        // over.
        execSql("INSERT INTO [RegistrationHistory]  ([RowId], [Id], [RegistrationId], [Created], [Deleted], [RegistrationHistoryType], [Content], [CreatedByUserId], [CustomerPropertyId], [SyncState], [Updated]) SELECT [RowId], [Id], [RegistrationId], [Created], [Deleted], [RegistrationHistoryType], [Content], [CreatedByUserId], [CustomerPropertyId], [SyncState], [Updated]" + "FROM [RegistrationHistory_ME_TMP]");

        execSql("DROP TABLE [RegistrationHistory_ME_TMP]");

        // The old index stayed with the renamed table and was dropped along with it, so it is
        // created again.
        execSql("CREATE INDEX RegistrationHistory_DefaultQueryIdx ON RegistrationHistory (RegistrationId, RegistrationHistoryType)");

    }
}
