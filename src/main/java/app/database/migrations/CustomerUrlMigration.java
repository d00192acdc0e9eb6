/*
 * Rewrites four older System hosts to a single portal host, matching them without regard to case.
 */
package app.database.migrations;

import app.db.Migration;

public class CustomerUrlMigration extends Migration {
    @Override
    public void applyChanges() {
        // Comparing lower(Url) lets a stored value with capitals match too. Each statement handles
        // one host variant, and a row matching none of them is left unchanged.
        execSql("UPDATE [System] SET Url = 'portal.customer.example' WHERE lower(Url) = 'customer.mainservice.example'");
        execSql("UPDATE [System] SET Url = 'portal.customer.example' WHERE lower(Url) = 'customer.legacyservice.example'");
        execSql("UPDATE [System] SET Url = 'portal.customer.example' WHERE lower(Url) = 'www.customer.mainservice.example'");
        execSql("UPDATE [System] SET Url = 'portal.customer.example' WHERE lower(Url) = 'www.customer.legacyservice.example'");
    }
}
