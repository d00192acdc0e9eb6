/*
 * Removes the RegistrationBlueprint view, and does nothing when the view is not there.
 */
package app.database.migrations;

import app.db.Migration;

public class DropRegistrationBlueprintViewMigration extends Migration {

    @Override
    public void applyChanges() {
        execSql("DROP VIEW IF EXISTS RegistrationBlueprint");
    }
}
