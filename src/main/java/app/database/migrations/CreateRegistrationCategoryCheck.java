/*
 * Creates RegistrationCategoryCheck, linking a CategoryId and a RegistrationId to the user who
 * created the row. Id is unique within each CustomerPropertyId, and only the timestamp and sync
 * columns may be NULL.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateRegistrationCategoryCheck extends Migration {

    @Override
    public void applyChanges() {
        execSql("CREATE TABLE [RegistrationCategoryCheck] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [Id] TEXT NOT NULL, [CustomerPropertyId] INTEGER NOT NULL, [CategoryId] TEXT NOT NULL, [RegistrationId] TEXT NOT NULL, [CreatedByUserId] TEXT NOT NULL, [Created] DATE, [Deleted] BOOLEAN, [Updated] DATE, [SyncState] NVARCHAR(50), UNIQUE([Id], [CustomerPropertyId]))");
    }
}
