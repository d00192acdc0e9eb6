/*
 * Adds a required EXPIRED flag to Blueprint, set to 0 on existing rows.
 */
package app.database.migrations;

import app.db.Migration;

public class AddExpiredToBlueprint extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE Blueprint ADD COLUMN EXPIRED BOOLEAN NOT NULL DEFAULT 0");
    }
}
