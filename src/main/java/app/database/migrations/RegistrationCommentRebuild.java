/*
 * Rebuilds RegistrationComment, renaming its UserId column to CreatedByUserId and adding
 * UNIQUE(Id, CustomerPropertyId). It then backdates comments that have no creator.
 */
package app.database.migrations;

import app.db.Migration;

public class RegistrationCommentRebuild extends Migration {
    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [RegistrationComment] RENAME TO 'RegistrationComment_ME_TMP'");
        execSql("CREATE TABLE [RegistrationComment] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [Id] UUID, [RegistrationId] TEXT, [CreatedByUserId] TEXT, [Comment] TEXT, [Created] DATE, [Deleted] BOOLEAN, [Updated] DATE, [CustomerPropertyId] INTEGER, [SyncState] NVARCHAR(50), UNIQUE([Id], [CustomerPropertyId]))");
        // The SELECT maps the old UserId into CreatedByUserId; _id is copied, so keys stay the
        // same.
        execSql("INSERT INTO [RegistrationComment] ([_id], [Id], [RegistrationId], [CreatedByUserId], [Comment], [Created], [Deleted], [Updated], [CustomerPropertyId], [SyncState]) SELECT [_id], [Id], [RegistrationId], [UserId], [Comment], [Created], [Deleted], [Updated], [CustomerPropertyId], [SyncState] FROM [RegistrationComment_ME_TMP]");
        // Rows with a NULL or empty creator get Updated set to the text 1980-01-01, written as-is
        // rather than as a formatted timestamp.
        execSql("UPDATE [RegistrationComment] SET Updated = '1980-01-01' WHERE CreatedByUserId IS NULL OR CreatedByUserId = ''");
        execSql("DROP TABLE [RegistrationComment_ME_TMP]");
    }
}
