/*
 * Adds a required Active flag to User, so every existing row gets Active = 1.
 */
package app.database.migrations;

import app.db.Migration;

public class AddActiveToUser extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE User ADD COLUMN Active BOOLEAN NOT NULL DEFAULT 1");
    }
}
