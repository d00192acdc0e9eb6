/*
 * Creates ForwardUser, linking a UserId to a ForwardId, both stored as text.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateForwardUser extends Migration {

    @Override
    public void applyChanges() {
        // Unlike in Forward, Created, Updated and Deleted may be NULL here, and _id uses
        // AUTOINCREMENT so keys are never reused.
        execSql("CREATE TABLE [ForwardUser] (" +
                        "[_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "[Id] TEXT NOT NULL," +
                        "[CustomerPropertyId] INTEGER NOT NULL," +
                        "[UserId] TEXT NOT NULL," +
                        "[ForwardId] TEXT NOT NULL," +
                        "[Created] TEXT," +
                        "[Updated] TEXT," +
                        "[Deleted] INTEGER," +
                        "[SyncState] NVARCHAR(50), " +

                        "UNIQUE ([Id], [CustomerPropertyId]))"
        );
    }

}
