/*
 * Data access contract for FileStatus entities, adding nothing to BaseDao.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.FileStatus;

public interface FileStatusDao extends BaseDao<FileStatus> {
}
