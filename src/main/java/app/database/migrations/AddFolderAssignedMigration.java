/*
 * Adds a nullable integer Assigned column to Folder, so existing rows read NULL.
 */
package app.database.migrations;

import app.db.Migration;

public class AddFolderAssignedMigration extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE Folder ADD COLUMN Assigned INTEGER");
    }
}
