/*
 * Adds a required Checked flag and an optional Note text to RegistrationCategoryCheck.
 */
package app.database.migrations;

import app.db.Migration;

public class AddCheckedNoteToRegistrationCategoryCheck extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE RegistrationCategoryCheck ADD COLUMN Checked BOOLEAN NOT NULL DEFAULT 0");
        execSql("ALTER TABLE RegistrationCategoryCheck ADD COLUMN Note TEXT NULL");
        // Runs after the column add, so rows that existed before get Checked = 1 while later
        // inserts default to 0.
        execSql("UPDATE RegistrationCategoryCheck SET Checked = 1");
    }
}
