/*
 * Adds an optional integer CreatedByCompanyId to Registration; existing rows hold NULL.
 */
package app.database.migrations;

import app.db.Migration;

public class AddCreatedByCompanyIdToRegistration extends Migration {

    @Override
    public void applyChanges() {
        execSql("ALTER TABLE [Registration] ADD COLUMN [CreatedByCompanyId] INTEGER");
    }
}
