/*
 * Adds a required CheckList flag to Category; existing rows get 0 from the default.
 */
package app.database.migrations;

import app.db.Migration;

public class AddCheckListToCategory extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [Category] ADD COLUMN CheckList BOOLEAN default 0 NOT NULL");
    }
}
