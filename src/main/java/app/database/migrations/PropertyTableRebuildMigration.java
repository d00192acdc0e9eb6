package app.database.migrations;

import app.db.Migration;

/**
 * Recreates the Property table with a BimsyncEnabled column and a unique Id/CustomerPropertyId pair.
 */
public class PropertyTableRebuildMigration extends Migration {
    /**
     * Name now compares without case under NOCASE.
     */
    @Override
    public void applyChanges() {
        // Rename the original Property table
        execSql("ALTER TABLE [Property] RENAME TO 'Property_ME_TMP'");

        // create the new Property table with its final schema
        execSql("CREATE TABLE [Property] (" +
                "[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "[Id] INTEGER, " +
                "[Name] NVARCHAR(200) COLLATE NOCASE, " +
                "[CustomerPropertyId] INTEGER, " +
                "[Updated], " +
                "[BimsyncEnabled] INTEGER, " +
                "UNIQUE([Id], [CustomerPropertyId]))");

// Copy all fields from old table to the new table
        execSql("INSERT INTO [Property] " +
                " ([_id], [Id], [Name], [CustomerPropertyId], [Updated])" +
                " SELECT [_id], [Id], [Name], [CustomerPropertyId], [Updated] FROM [Property_ME_TMP]");

        // The old table is dropped only after the copy. Copied rows get NULL BimsyncEnabled, and
        // duplicate Id/CustomerPropertyId pairs make the copy fail.
        execSql("DROP TABLE [Property_ME_TMP]");
    }
}
