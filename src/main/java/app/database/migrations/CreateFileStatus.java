/*
 * Creates FileStatus and seeds one row for each non-deleted File whose SyncState is Updated or
 * Created. Each seeded row marks its content state Updated and stamps the current time.
 */
package app.database.migrations;

import app.db.Migration;

import com.dorrolin.ajourdemo.dto.enums.FileContentState;
import com.dorrolin.ajourdemo.sync.SyncState;

import org.joda.time.DateTime;

public class CreateFileStatus extends Migration {
    @Override
    public void applyChanges() {
        String now = DateTime.now().toString();
        // Building this text only formats strings; it runs at the later execSql, after the table
        // exists. The enum values enter through their string forms.
        String sql = String.format("INSERT INTO [FileStatus] " +
                        "(FileId, FileContentState, Created, Updated) " +
                        "SELECT Id, '%s', '%s', '%s' FROM File WHERE DELETED = 0 " +
                        "AND (SyncState = '%s' OR SyncState = '%s')",
                FileContentState.Updated, now, now, SyncState.Updated, SyncState.Created);

        execSql("CREATE TABLE [FileStatus] (" +
                "[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "[FileId] TEXT NOT NULL," +
                "[FileContentState] NVARCHAR(50) NOT NULL," +
                "[Created] TEXT NOT NULL," +
                "[Updated] INTEGER NOT NULL," +
                "UNIQUE ([FileId]))");

        // UNIQUE(FileId) makes this INSERT fail if two qualifying File rows share an Id under
        // different CustomerPropertyId values.
        execSql(sql);
    }
}
