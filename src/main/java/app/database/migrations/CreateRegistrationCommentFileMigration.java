/*
 * Creates the RegistrationCommentFile table, which links files to registration comments per
 * customer property.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateRegistrationCommentFileMigration extends Migration {

    @Override
    protected void applyChanges() {
        // IF NOT EXISTS leaves an existing table untouched, so a table with another schema is kept
        // as it is rather than replaced. No column other than _id is unique.
        execSql(
                "CREATE TABLE IF NOT EXISTS [RegistrationCommentFile] " +
                        "(" +
                        "[_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "[Id] TEXT NOT NULL," +
                        "[FileId] TEXT NOT NULL, " +
                        "[RegistrationCommentId] TEXT NOT NULL, " +
                        "[CustomerPropertyId] INTEGER, " +
                        "[Deleted] BOOLEAN, " +
                        "[SyncState] NVARCHAR(50), " +
                        "[Created] DATE, " +
                        "[Updated] DATE " +
                        ")");
    }
}
