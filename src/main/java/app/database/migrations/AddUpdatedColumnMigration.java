/*
 * Adds an Updated column with no declared type to ten tables, so each row can carry a last-updated
 * value; rows already present hold NULL there until something writes one.
 */
package app.database.migrations;

import app.db.Migration;

public class AddUpdatedColumnMigration extends Migration {

    @Override
    public void applyChanges() {


        // Each statement touches a different table, so their order among themselves does not
        // matter.
        execSql("ALTER TABLE [BuildingPartData] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [Category] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [MaintenanceTask] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [Permission] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [ProjectLevel] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [Property] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [Company] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [Taskgroup] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [User] ADD COLUMN [Updated]");
        execSql("ALTER TABLE [AssignmentTask] ADD COLUMN [Updated]");
    }
}
