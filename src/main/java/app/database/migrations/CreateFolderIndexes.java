/*
 * Adds three indexes: Folder by (ParentId, CustomerPropertyId), and FileFolder by (FolderId,
 * CustomerPropertyId) and by FileId. IF NOT EXISTS skips any index already present.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateFolderIndexes extends Migration {
    @Override
    public void applyChanges() {
        execSql("CREATE INDEX IF NOT EXISTS FolderParentIndex ON Folder (ParentId, CustomerPropertyId)");
        execSql("CREATE INDEX IF NOT EXISTS FileFolderFolderIndex ON FileFolder (FolderId, CustomerPropertyId)");
        execSql("CREATE INDEX IF NOT EXISTS FileFolderFileIndex ON FileFolder (FileId)");
    }
}
