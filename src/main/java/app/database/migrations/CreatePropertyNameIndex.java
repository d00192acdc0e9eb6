/*
 * Indexes Property by Name; IF NOT EXISTS turns a repeat run into a no-op.
 */
package app.database.migrations;

import app.db.Migration;

public class CreatePropertyNameIndex extends Migration {
    @Override
    public void applyChanges() {
        execSql("CREATE INDEX IF NOT EXISTS PropertyNameIndex ON Property (Name)");
    }
}
