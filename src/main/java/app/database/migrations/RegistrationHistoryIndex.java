/*
 * Indexes RegistrationHistory by (RegistrationId, RegistrationHistoryType); without IF NOT EXISTS,
 * it fails if the index already exists.
 */
package app.database.migrations;

import app.db.Migration;

public class RegistrationHistoryIndex extends Migration {

    @Override
    public void applyChanges() {
        execSql("CREATE INDEX RegistrationHistory_DefaultQueryIdx ON RegistrationHistory (RegistrationId, RegistrationHistoryType)");
    }

}
