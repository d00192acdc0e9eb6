/*
 * Adds a Deleted column with no declared type to both MaintenanceTask and AssignmentTask; existing
 * rows hold NULL in it.
 */
package app.database.migrations;

import app.db.Migration;

public class AddDeletedColumnMigration extends Migration {
    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [MaintenanceTask] ADD COLUMN [Deleted]");
        execSql("ALTER TABLE [AssignmentTask] ADD COLUMN [Deleted]");
    }
}
