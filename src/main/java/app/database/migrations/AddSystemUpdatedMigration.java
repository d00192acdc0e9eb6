/*
 * Adds an Updated column with no declared type to the System table.
 */
package app.database.migrations;

import app.db.Migration;

public class AddSystemUpdatedMigration extends Migration {
    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [System] ADD COLUMN [Updated]");
    }
}
