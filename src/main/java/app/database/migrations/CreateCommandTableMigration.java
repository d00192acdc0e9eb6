/*
 * Recreates the Command table empty, with rows unique per Id and CustomerPropertyId pair.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateCommandTableMigration extends Migration {

    @Override
    public void applyChanges() {
        // Dropping first lets this run where the table already exists, at the cost of any rows it
        // held.
        execSql("DROP TABLE IF EXISTS Command");

        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of the SQLite rowid, so it is
        // assigned whenever an insert leaves it out.
        execSql("CREATE TABLE [Command] (" +
                "[_id] INTEGER NOT NULL PRIMARY KEY," +
                "[Id] TEXT NOT NULL," +
                "[CustomerPropertyId] INTEGER NOT NULL," +
                "[RegistrationId] TEXT NOT NULL," +
                "[CommandType] TEXT NOT NULL," +
                "[CommandBody] TEXT NOT NULL," +
                "[Created] TEXT NOT NULL," +
                "UNIQUE ([Id], [CustomerPropertyId])" +
                ")");
    }
}
