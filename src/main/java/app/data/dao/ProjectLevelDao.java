/*
 * Data access contract for ProjectLevel entities, looked up by UUID key.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.ProjectLevel;

import java.util.UUID;

public interface ProjectLevelDao extends KeyedDao<ProjectLevel, UUID> {
}
