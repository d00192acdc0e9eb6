package app.database.migrations;

import app.db.Migration;

public class SystemUrlMigration extends Migration {
    @Override
    public void applyChanges() {
        // Only hosts ending in .legacyservice.example change, and the result is lowercased.
        execSql("UPDATE [System] " +
                "SET Url = replace(lower(Url), 'legacyservice.example', 'mainservice.example') " +
                "WHERE lower(Url) LIKE '%.legacyservice.example'");

        execSql("UPDATE [System] " +
                "SET Url = replace(lower(Url), 'www.', '') " +
                "WHERE lower(Url) LIKE 'www.%.mainservice.example'");
    }
}
