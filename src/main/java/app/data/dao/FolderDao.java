/*
 * Data access contract for Folder entities, looked up by integer key.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Folder;

public interface FolderDao extends KeyedDao<Folder, Integer> {
}
