/*
 * Adds CreatedByUserId to File; SQLite needs a non-null default for an added NOT NULL column, and
 * it fills existing rows.
 */
package app.database.migrations;

import app.db.Migration;

public class AddCreatedByUserIdToFile extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [File] ADD COLUMN [CreatedByUserId] TEXT NOT NULL DEFAULT '00000000-0000-0000-0000-000000000000'");
    }
}
