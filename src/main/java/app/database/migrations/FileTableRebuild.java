/*
 * Rebuilds File with an explicit autoincrement _id and a UNIQUE(Id, CustomerPropertyId) rule,
 * through rename, create, copy and drop.
 */
package app.database.migrations;

import app.db.Migration;

public class FileTableRebuild extends Migration {
    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [File] RENAME TO 'File_ME_TMP'");
        execSql("CREATE TABLE [File] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [Id] TEXT NOT NULL, [CustomerPropertyId] INTEGER, [Name] NVARCHAR(100), [MimeType] NVARCHAR(50), [Length] INTEGER, [SyncState] VARCHAR(20), [Created] DATE, [Updated] DATE, [Deleted] BOOLEAN, UNIQUE([Id], [CustomerPropertyId]))");
        // The old table's implicit RowId becomes the new _id, keeping each row's key; duplicate
        // (Id, CustomerPropertyId) pairs would make this copy fail.
        execSql("INSERT INTO [File] ([_id], [Id], [CustomerPropertyId], [Name], [MimeType], [Length], [SyncState], [Created], [Updated], [Deleted]) SELECT [RowId], [Id], [CustomerPropertyId], [Name], [MimeType], [Length], [SyncState], [Created], [Updated], [Deleted] FROM [File_ME_TMP]");
        execSql("DROP TABLE [File_ME_TMP]");
    }

}
