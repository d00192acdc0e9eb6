package app.database.migrations;

import app.db.Migration;

/**
 * applyChanges does nothing, so running it leaves schema and data untouched.
 */
public class NoOpMigrationTwo extends Migration {

    // Placeholder migration that does no work
    @Override
    protected void applyChanges() {
    }
}
