/*
 * Replaces CategoryGroup with ProjectCategoryGroup, which holds one row per category group and
 * registration type. Groups that already have a type are copied as they are, then each group gets
 * rows for the types 5 to 8 it lacks. The old table is dropped last, because both copies read from
 * it.
 */
package app.database.migrations;

import app.db.Migration;

public class ProjectCategoryGroupMigration extends Migration {

    @Override
    protected void applyChanges() {
        createProjectCategoryGroupTable();
        copyCategoryGroups();
        copyCategoryGroupsWithTypes();
        dropCategoryGroupTable();
    }

    private void createProjectCategoryGroupTable() {
        // The unique triple of CustomerPropertyId, RegistrationType and CategoryGroupId allows
        // each group once per type. Id is filled with 0 here and later reset by
        // ProjectCategoryGroupIdMigration.
        execSql("CREATE TABLE ProjectCategoryGroup(" +
                "    [_id] INTEGER PRIMARY KEY NOT NULL," +
                "    Id INTEGER," +
                "    CategoryGroupId TEXT NOT NULL," +
                "    CustomerPropertyId INTEGER NOT NULL," +
                "    CategoryGroupName TEXT NOT NULL," +
                "    RegistrationType TEXT NOT NULL," +
                "    Created TEXT," +
                "    Deleted INTEGER," +
                "    Updated TEXT," +
                "    SyncState TEXT," +
                "    UNIQUE(CustomerPropertyId, RegistrationType, CategoryGroupId)" +
                ")");
    }

    private void dropCategoryGroupTable() {
        // This must run after both copies, which read CategoryGroup.
        execSql("DROP TABLE CategoryGroup");
    }

    private void copyCategoryGroups() {
        // Only typed groups are copied here. The old Id becomes CategoryGroupId and Name becomes
        // CategoryGroupName.
        execSql("INSERT INTO ProjectCategoryGroup (" +
                "  Id, CategoryGroupId, CustomerPropertyId, CategoryGroupName, RegistrationType, Created, Deleted, Updated, SyncState) " +
                " SELECT" +
                "    '0'," +
                "    Id," +
                "    CustomerPropertyId," +
                "    Name," +
                "    RegistrationType," +
                "    Created," +
                "    Deleted," +
                "    Updated," +
                "    SyncState" +
                "  FROM CategoryGroup" +
                "  WHERE RegistrationType IS NOT NULL");
    }

    /**
     * Casting both sides to text lets a type stored as '6' match the number 6, so that type is not
     * added a second time. A group typed 6 thus ends with rows for 5, 6, 7 and 8.
     */
    private void copyCategoryGroupsWithTypes() {
        // The cross join with 5, 6, 7 and 8 yields four rows per group, less the type the group
        // already has, e.g. 3 groups without a type give 12 rows. The unique triple must hold
        // across both copies, or the insert fails.
        execSql("INSERT INTO ProjectCategoryGroup (" +
                "  Id, CategoryGroupId, CustomerPropertyId, CategoryGroupName, RegistrationType, Created, Deleted, Updated, SyncState) " +
                " SELECT" +
                "    '0'," +
                "    Id," +
                "    CustomerPropertyId," +
                "    Name," +
                "    NewType," +
                "    Created," +
                "    Deleted," +
                "    Updated," +
                "    SyncState" +
                "  FROM CategoryGroup" +
                "    JOIN" +
                "    (SELECT 5 AS NewType" +
                "     UNION SELECT 6" +
                "     UNION SELECT 7" +
                "     UNION SELECT 8)" +
                "  WHERE RegistrationType IS NULL" +
                "     OR CAST(RegistrationType AS TEXT) <> CAST(NewType AS TEXT)");

        execSql("DELETE FROM ProjectCategoryGroup WHERE RegistrationType IS NULL");
    }
}
