/*
 * Creates the Forward table, which ties a RegistrationId and CompanyId to Rejected and Completed
 * flags, plus who changed the status and when.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateForward extends Migration {

    @Override
    public void applyChanges() {
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the key of a
        // deleted highest row. StatusChanged, StatusChangedByUserId and SyncState are the only
        // optional fields.
        execSql("CREATE TABLE [Forward] ([_id] INTEGER NOT NULL PRIMARY KEY," +
                        "[Id] TEXT NOT NULL," +
                        "[CustomerPropertyId] INTEGER NOT NULL," +
                        "[CompanyId] INTEGER NOT NULL," +
                        "[Rejected] INTEGER NOT NULL," +
                        "[Completed] INTEGER NOT NULL," +
                        "[StatusChanged] TEXT," +
                        "[StatusChangedByUserId] TEXT," +
                        "[RegistrationId] TEXT NOT NULL," +
                        "[Created] TEXT NOT NULL," +
                        "[Updated] TEXT NOT NULL," +
                        "[Deleted] INTEGER NOT NULL," +
                        "[SyncState] NVARCHAR(50), " +

                        "UNIQUE ([Id], [CustomerPropertyId]))"
        );
    }

}
