/*
 * Adds a required Revision column to Registration, and its default fills every existing row with
 * -1.
 */
package app.database.migrations;

import app.db.Migration;

public class AddRegistrationRevisionMigration extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [Registration] ADD COLUMN Revision INTEGER default -1 NOT NULL");
    }
}
