/*
 * Rebuilds RegistrationCommentFile so each (Id, CustomerPropertyId) pair appears only once. The
 * old table moves to RegistrationCommentFile_TMP unless that table already exists, the new table
 * is created if missing, one row per pair is copied over, and the temporary table is dropped. The
 * existence check and the IF NOT EXISTS clauses let a run whose rename already happened go on with
 * the tables that are present.
 */
package app.database.migrations;

import android.database.Cursor;

import app.db.Migration;
import app.data.prefs.QueryArgs;

public class RegistrationCommentFileMigrationV2 extends Migration {

    @Override
    public void applyChanges() {

        String checkIfTableExistsStatement = "SELECT name FROM sqlite_master " +
                "WHERE type='table' AND name='RegistrationCommentFile_TMP'";

        Cursor check = rawQuery(checkIfTableExistsStatement, QueryArgs.getArgs());

        // The count can only be 0 or 1, as sqlite_master lists each table name once.
        boolean checkTableExist = check.getCount() > 0;

        check.close();

        // The rename is skipped when the temporary table is already present, because renaming onto
        // an existing name would fail.
        if(!checkTableExist){


            execSql("ALTER TABLE RegistrationCommentFile RENAME TO RegistrationCommentFile_TMP");

        }


        final String createIfNotExists =
                "" +
                        "create table IF NOT EXISTS RegistrationCommentFile (" +
                        "_id INTEGER not null primary key autoincrement," +
                        "Id TEXT not null," +
                        "FileId TEXT not null," +
                        "RegistrationCommentId TEXT not null," +
                        "CustomerPropertyId INTEGER," +
                        "Deleted BOOLEAN," +
                        "SyncState NVARCHAR(50)," +
                        "Created DATE," +
                        "Updated DATE," +
                        "unique (Id, CustomerPropertyId))";

        execSql(createIfNotExists);

        // This index on the temporary table can back the grouping in the copy below, and the final
        // DROP removes it with the table.
        execSql("create index IF NOT EXISTS IdCustomerPropertyId ON RegistrationCommentFile_TMP (Id, CustomerPropertyId)");

        // Grouping by Id and CustomerPropertyId keeps one row per pair; for duplicate pairs, the
        // remaining columns come from one row of the group, so the surviving values are not fixed.
        // New _id values are assigned because _id is not copied.
        final String insertStatement =
                "INSERT INTO RegistrationCommentFile " +
                        "(Id, FileId, RegistrationCommentId, CustomerPropertyId, Deleted, SyncState, Created, Updated)" +
                        "SELECT DISTINCT Id, FileId, RegistrationCommentId, CustomerPropertyId, Deleted, SyncState, Created, Updated FROM RegistrationCommentFile_TMP " +
                        "GROUP BY Id, CustomerPropertyId";

        // The insert fails if any grouped row has a NULL Id, FileId or RegistrationCommentId,
        // since those columns are NOT NULL.
        execSql(insertStatement);

        execSql("DROP TABLE RegistrationCommentFile_TMP");

    }
}
