/*
 * Rebuilds CategoryGroup so Name compares case-insensitively through COLLATE NOCASE. It renames,
 * creates, copies and drops, because SQLite cannot change an existing column's definition.
 */
package app.database.migrations;

import app.db.Migration;

public class CategoryGroupRebuild extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER Table CategoryGroup RENAME TO 'CategoryGroup_ME_TMP'");
        execSql("CREATE TABLE [CategoryGroup] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[Id] TEXT NOT NULL, [CustomerPropertyId] INTEGER NOT NULL, [Name] TEXT NOT NULL COLLATE NOCASE, [RegistrationType] NVARCHAR(100), [Created] DATE, [Deleted] BOOLEAN, [Updated] DATE, [SyncState] NVARCHAR(50), UNIQUE([Id], [CustomerPropertyId]))");
        // Copying _id keeps each row's key stable; rows that clash on (Id, CustomerPropertyId)
        // would make this INSERT fail on the UNIQUE rule.
        execSql("INSERT INTO [CategoryGroup] ([_id], [Id], [Name], [RegistrationType], [Created], [Deleted], [Updated], [CustomerPropertyId], [SyncState]) SELECT [_id], [Id], [Name], [RegistrationType], [Created], [Deleted], [Updated], [CustomerPropertyId], [SyncState] FROM [CategoryGroup_ME_TMP]");
        execSql("DROP TABLE [CategoryGroup_ME_TMP]");
    }
}
