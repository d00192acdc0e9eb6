/*
 * Declares project-level lookups and sync-state updates, each scoped by one customer property id
 * or a list of them.
 */
package app.data.access;

import com.dorrolin.ajourdemo.dto.ProjectLevel;

import java.util.List;
import java.util.UUID;

public interface ProjectLevelRepository extends Repository {
    ProjectLevel findById(UUID id);
    void setSyncState(List<UUID> projectLevelsId, int customerPropertyId);

    List<UUID> findSyncedIds(int customerPropertyId);
    List<UUID> findSyncedIdsFor(List<Integer> customerPropertyIds);
    boolean areAllActive(List<Integer> customerPropertyIds);
    List<UUID> findChildIds(UUID levelId, int customerPropertyId);
    /**
     * Takes a boxed property id, while findChildIds takes a primitive int.
     */
    List<ProjectLevel> findChildren(UUID levelId, Integer customerPropertyId, boolean limitToActive);
}
