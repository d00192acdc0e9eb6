/*
 * Recreates the Forward table empty, holding a sender company, a receiver company and current and
 * overruled statuses per registration, unique per Id and CustomerPropertyId pair.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateForwardTableMigration extends Migration {
    @Override
    public void applyChanges() {
        // Dropping first discards any existing table and its rows, so the create never meets a
        // name clash.
        execSql("DROP TABLE IF EXISTS Forward");

        // Only SenderUserId may be NULL, so every other column needs a value on insert.
        execSql("CREATE TABLE [Forward] (" +
                "[_id] INTEGER NOT NULL PRIMARY KEY," +
                "[Id] TEXT NOT NULL," +
                "[CustomerPropertyId] INTEGER NOT NULL," +
                "[RegistrationId] TEXT NOT NULL," +
                "[SenderUserId] TEXT," +
                "[SenderCompanyId] INTEGER NOT NULL," +
                "[ReceiverCompanyId] INTEGER NOT NULL," +
                "[CurrentStatus] TEXT NOT NULL," +
                "[OverruledStatus] TEXT NOT NULL," +
                "[LatestStatusChangeAt] TEXT NOT NULL," +
                "[LatestStatusChangeBy] TEXT NOT NULL," +
                "UNIQUE ([Id], [CustomerPropertyId])" +
                ")");
    }
}
