/*
 * Creates the Description table with an autoincrement _id, a required text Id, the description
 * text, an optional project level id and an integer LastUse.
 */
package app.database.migrations;

import app.db.Migration;

public class DescriptionTableMigration extends Migration {

    @Override
    public void applyChanges() {
        execSql("CREATE TABLE [Description] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                        "[Id] TEXT NOT NULL," +
                        "[Description] NVARCHAR(200)," +
                        "[ProjectLevelId] TEXT," +
                        "[LastUse] INTEGER)");
    }
}
