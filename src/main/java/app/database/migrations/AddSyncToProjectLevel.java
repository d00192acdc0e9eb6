/*
 * Adds an untyped Sync column to ProjectLevel and seeds each existing row with its own Active
 * value.
 */
package app.database.migrations;

import app.db.Migration;

public class AddSyncToProjectLevel extends Migration {
    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [ProjectLevel] ADD COLUMN [Sync]");
        execSql("UPDATE [ProjectLevel] SET [Sync] = [Active]");
    }
}
