/*
 * Adds a composite index on Registration that helps queries filtering on CustomerPropertyId first,
 * then on the following columns in their listed order.
 */
package app.database.migrations;

import app.db.Migration;

public class RegistrationDefaultQueryIndexMigration extends Migration {
    @Override
    public void applyChanges() {
        execSql("CREATE INDEX Registration_DefaultQueryIdx ON Registration (CustomerPropertyId, ProjectLevelId, RegistrationType, AssignedCompanyId)");
    }
}
