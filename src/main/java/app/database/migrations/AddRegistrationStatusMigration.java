/*
 * Adds a required Status column to Registration, and the default is what fills the rows already
 * present.
 */
package app.database.migrations;

import app.db.Migration;

public class AddRegistrationStatusMigration extends Migration {

    @Override
    public void applyChanges() {
        // Just add a new column
        execSql("ALTER TABLE Registration ADD COLUMN Status NVARCHAR(100) NOT NULL DEFAULT Published");
    }
}
