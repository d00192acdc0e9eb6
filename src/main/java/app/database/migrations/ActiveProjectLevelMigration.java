/*
 * Adds an Active column with no declared type to ProjectLevel, then sets it to 1 on every existing
 * row.
 */
package app.database.migrations;

import app.db.Migration;

public class ActiveProjectLevelMigration extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [ProjectLevel] ADD COLUMN [Active]");
        execSql("UPDATE [ProjectLevel] SET [Active] = 1");
    }
}
