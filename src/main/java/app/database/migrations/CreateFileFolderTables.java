/*
 * Creates three tables: FileFolder, Folder and ArchiveOfflineAccess. Each is keyed by an
 * autoincrement _id, carries a UNIQUE(Id, CustomerPropertyId) pair, and has Created, Updated,
 * Deleted and SyncState columns. FileFolder pairs a FolderId with a FileId, and
 * ArchiveOfflineAccess refers to either kind of target.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateFileFolderTables extends Migration {

    @Override
    public void applyChanges() {
        // FileFolder requires both links: FolderId is an integer, matching the INTEGER Id of
        // Folder, while FileId is text.
        execSql("CREATE TABLE [FileFolder](" +
                        "[_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "[Id] TEXT NOT NULL," +
                        "[CustomerPropertyId] INTEGER NOT NULL," +
                        "[FolderId] INTEGER NOT NULL," +
                        "[FileId] TEXT NOT NULL," +
                        "[Created] TEXT NOT NULL," +
                        "[Updated] INTEGER NOT NULL," +
                        "[Deleted] INTEGER NOT NULL," +
                        "[SyncState] NVARCHAR(50) NOT NULL," +
                        "UNIQUE ([Id], [CustomerPropertyId]))"
        );

        // Folder.Id is an INTEGER, unlike the TEXT Id of the other two tables. ParentId is the
        // only nullable column, so a row may leave it NULL, while Name, Depth and AdminOnly are
        // required.
        execSql("CREATE TABLE [Folder](" +
                        "[_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "[Id] INTEGER NOT NULL," +
                        "[CustomerPropertyId] INTEGER NOT NULL," +
                        "[ParentId] INTEGER," +
                        "[Name] TEXT NOT NULL," +
                        "[Depth] INTEGER NOT NULL," +
                        "[AdminOnly] INTEGER NOT NULL," +
                        "[Created] TEXT NOT NULL," +
                        "[Updated] INTEGER NOT NULL," +
                        "[Deleted] INTEGER NOT NULL," +
                        "[SyncState] NVARCHAR(50) NOT NULL," +
                        "UNIQUE ([Id], [CustomerPropertyId]))"
        );

        // FolderId and FileId are both nullable here, so as far as the schema goes, a row can name
        // a folder, a file, both or neither.
        execSql("CREATE TABLE [ArchiveOfflineAccess](" +
                        "[_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "[Id] TEXT NOT NULL," +
                        "[CustomerPropertyId] INTEGER NOT NULL," +
                        "[FolderId] INTEGER," +
                        "[FileId] TEXT," +
                        "[Created] TEXT NOT NULL," +
                        "[Updated] INTEGER NOT NULL," +
                        "[Deleted] INTEGER NOT NULL," +
                        "[SyncState] NVARCHAR(50) NOT NULL," +
                        "UNIQUE ([Id], [CustomerPropertyId]))"
        );
    }
}
