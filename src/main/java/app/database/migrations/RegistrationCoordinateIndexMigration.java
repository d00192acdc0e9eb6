/*
 * Indexes RegistrationCoordinate on RegistrationId, so looking up one registration's coordinates
 * need not scan the whole table.
 */
package app.database.migrations;

import app.db.Migration;

public class RegistrationCoordinateIndexMigration extends Migration {

    @Override
    public void applyChanges() {
        execSql("CREATE INDEX RegistrationCoordinate_RegistrationIdIdx ON RegistrationCoordinate (RegistrationId)");
    }
}
