/*
 * Data access contract for FileFolder entities, looked up by UUID key.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.FileFolder;

import java.util.UUID;

public interface FileFolderDao extends KeyedDao<FileFolder, UUID> {
}
