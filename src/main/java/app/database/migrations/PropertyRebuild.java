/*
 * Rebuilds Property so Name compares case-insensitively, keeping _id, Id, Name, CustomerPropertyId
 * and Updated through rename, create, copy and drop.
 */
package app.database.migrations;

import app.db.Migration;

public class PropertyRebuild extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [Property] RENAME TO 'Property_ME_TMP'");
        execSql("CREATE TABLE [Property] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [Id] INTEGER, [Name] NVARCHAR(200) COLLATE NOCASE, [CustomerPropertyId] INTEGER, [Updated], UNIQUE([Id], [CustomerPropertyId]))");
        // Any other column of the old table is not copied and disappears with the drop.
        execSql("INSERT INTO [Property]  ([_id], [Id], [Name], [CustomerPropertyId], [Updated]) SELECT [_id], [Id], [Name], [CustomerPropertyId], [Updated] FROM [Property_ME_TMP]");
        execSql("DROP TABLE [Property_ME_TMP]");
    }
}
