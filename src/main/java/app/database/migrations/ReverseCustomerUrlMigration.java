/*
 * Maps the portal host in System back to the main service host, matching it without regard to
 * case.
 */
package app.database.migrations;

import app.db.Migration;

public class ReverseCustomerUrlMigration extends Migration {
    @Override
    public void applyChanges() {
        execSql("UPDATE [System] SET Url = 'customer.mainservice.example' WHERE lower(Url) = 'portal.customer.example'");
    }
}
