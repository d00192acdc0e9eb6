/*
 * Adds seven optional text columns to Category, one ALTER per column because SQLite's ALTER TABLE
 * adds a single column per statement.
 */
package app.database.migrations;

import app.db.Migration;

public class AddCategoryColumns extends Migration {

    @Override
    public void applyChanges() {
        // Each column allows NULL and has no default, so existing Category rows simply hold NULL
        // in every new column.
        execSql("ALTER TABLE Category ADD COLUMN AcceptCriteria NVARCHAR(4000) NULL");
        execSql("ALTER TABLE Category ADD COLUMN ControlTime NVARCHAR(4000) NULL");
        execSql("ALTER TABLE Category ADD COLUMN Method NVARCHAR(4000) NULL");
        execSql("ALTER TABLE Category ADD COLUMN Documentation NVARCHAR(4000) NULL");
        execSql("ALTER TABLE Category ADD COLUMN Scope NVARCHAR(4000) NULL");
        execSql("ALTER TABLE Category ADD COLUMN Remarks NVARCHAR(4000) NULL");
        execSql("ALTER TABLE Category ADD COLUMN Result NVARCHAR(4000) NULL");
    }
}
