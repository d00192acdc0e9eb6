/*
 * Gives every ProjectCategoryGroup row a distinct Id derived from its rowid, then enforces that
 * uniqueness with an index.
 */
package app.database.migrations;

import app.db.Migration;

public class ProjectCategoryGroupIdMigration extends Migration {
    @Override
    protected void applyChanges() {
        resetProjectCategoryGroupIds();
        createUniqueIdIndex();
    }

    private void resetProjectCategoryGroupIds() {
        // For example, row 3 gets Id 100003. This must run before the index is created, since rows
        // copied in with Id 0 would make the unique index fail.
        execSql("UPDATE ProjectCategoryGroup SET Id = RowId+100000");
    }

    private void createUniqueIdIndex() {
        execSql("CREATE UNIQUE INDEX 'uniqueId_ProjectCategoryGroup' ON 'ProjectCategoryGroup' ('Id')");
    }
}
