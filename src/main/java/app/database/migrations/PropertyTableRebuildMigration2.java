/*
 * Rebuilds Property in place. It renames the table to Property_ME_TMP, creates a new Property with
 * a unique (Id, CustomerPropertyId) pair, copies the five shared columns with their _id values and
 * then drops the temporary table.
 */
package app.database.migrations;

import app.db.Migration;

public class PropertyTableRebuildMigration2 extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [Property] RENAME TO 'Property_ME_TMP'");
        execSql("CREATE TABLE [Property] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [Id] INTEGER, [Name] NVARCHAR(200), [CustomerPropertyId] INTEGER, [Updated], UNIQUE([Id], [CustomerPropertyId]))");
        execSql("INSERT INTO [Property]  ([_id], [Id], [Name], [CustomerPropertyId], [Updated]) SELECT [_id], [Id], [Name], [CustomerPropertyId], [Updated] FROM [Property_ME_TMP]");
        execSql("DROP TABLE [Property_ME_TMP]");
    }
}
