/*
 * Recomputes Active for depth 2 project levels so that only those under an active depth 1 parent
 * are active.
 */
package app.database.migrations;

import app.db.Migration;

public class ProjectLevelActiveMigration extends Migration {

    @Override
    public void applyChanges() {
        // Resetting first means a level whose parent is inactive ends at 0, whatever value it held
        // before.
        execSql("UPDATE [ProjectLevel] SET [Active] = 0 WHERE Depth = 2");

        execSql("UPDATE [ProjectLevel] SET [Active] = 1 " +
                "WHERE Depth = 2 " +
                "AND ParentId IN (Select DISTINCT Id From ProjectLevel WHERE Active = 1 AND Depth = 1)");
    }
}
