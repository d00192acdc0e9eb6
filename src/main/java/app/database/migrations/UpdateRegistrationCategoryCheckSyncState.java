/*
 * Sets SyncState to 'Updated' on every RegistrationCategoryCheck row that has a Note.
 */
package app.database.migrations;

import app.db.Migration;

public class UpdateRegistrationCategoryCheckSyncState extends Migration {

    @Override
    public void applyChanges() {
        execSql("UPDATE RegistrationCategoryCheck SET SyncState = 'Updated' WHERE Note IS NOT NULL");
    }
}
