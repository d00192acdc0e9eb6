/*
 * Changes nothing: applyChanges is empty, so running it leaves the database untouched.
 */
package app.database.migrations;

import app.db.Migration;

public class EmptyMigration extends Migration {

    @Override
    protected void applyChanges() {}

}
