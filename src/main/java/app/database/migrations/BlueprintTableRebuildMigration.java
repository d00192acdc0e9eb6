/*
 * Rebuilds the Blueprint table under a fixed schema by renaming the old table aside, creating the
 * new table, copying every row across with its _id, and dropping the old copy. The steps must run
 * in this order, since the copy reads the renamed table and the drop removes the only source of
 * the rows.
 */
package app.database.migrations;

import app.db.Migration;

public class BlueprintTableRebuildMigration extends Migration {

    /**
     * The copy fails if the old table holds two rows with the same Id and CustomerPropertyId pair,
     * or a NULL FileId. It also fails on an explicit NULL in Expired, because a column default
     * applies only when that column is left out of an insert.
     */
    @Override
    public void applyChanges() {
        // Rename the original Blueprint table
        execSql("ALTER TABLE [Blueprint] RENAME TO 'Blueprint_ME_TMP'");

        // create the new blueprint table with its final schema
        execSql("CREATE TABLE [Blueprint] (" +
                "[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "[Id] TEXT, " +
                "[CustomerPropertyId] INTEGER, " +
                "[ProjectLevelId] TEXT, " +
                "[FileId] TEXT NOT NULL, " +
                "[Expired] BOOLEAN NOT NULL DEFAULT 0, " +
                "[Created] DATE, " +
                "[Updated] DATE, " +
                "[Deleted] INTEGER, " +
                "[SyncState] NVARCHAR(50), " +
                "UNIQUE([Id], [CustomerPropertyId]))");

        // Copy all fields from old blueprint table to the new blueprint table
        execSql("INSERT INTO [Blueprint] " +
                "(" +
                "[_id], " +
                "[Id], " +
                "[CustomerPropertyId], " +
                "[ProjectLevelId], " +
                "[FileId], " +
                "[Expired], " +
                "[Created], " +
                "[Updated], " +
                "[Deleted], " +
                "[SyncState]" +
                ") " +
                "SELECT " +
                "[_id], " +
                "[Id], " +
                "[CustomerPropertyId], " +
                "[ProjectLevelId], " +
                "[FileId], " +
                "[Expired], " +
                "[Created], " +
                "[Updated], " +
                "[Deleted], " +
                "[SyncState] " +
                "FROM [Blueprint_ME_TMP]");

        // This runs last so that the old rows stay readable until the copy has finished.
        execSql("DROP TABLE [Blueprint_ME_TMP]");
    }
}
