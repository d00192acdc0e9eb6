/*
 * Sets Updated on every Category row to one fixed timestamp, which Joda renders as an ISO string
 * carrying the device's default zone offset.
 */
package app.database.migrations;

import org.joda.time.DateTime;

import app.db.Migration;

public class CategoryUpdatedMigration extends Migration {

    @Override
    public void applyChanges() {
        execSql("UPDATE [Category] SET Updated = '" + DateTime.parse("2000-01-01") + "'");
    }
}
