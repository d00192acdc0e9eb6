/*
 * Indexes RegistrationHistory on RegistrationId, then RegistrationHistoryType, serving lookups by
 * registration, optionally narrowed by type.
 */
package app.database.migrations;

import app.db.Migration;

public class RegistrationHistoryIndexMigration extends Migration {
    @Override
    public void applyChanges() {
        execSql("CREATE INDEX RegistrationHistory_DefaultQueryIdx ON RegistrationHistory (RegistrationId, RegistrationHistoryType)");
    }
}
