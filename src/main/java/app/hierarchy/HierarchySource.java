/*
 * Supplies tree data per cache key: the children of a parent id (null meaning the top level),
 * entity lookup, and display labels.
 */
package app.hierarchy;

import com.dorrolin.ajourdemo.dto.HierarchyEntity;

import java.util.List;
import java.util.UUID;

public interface HierarchySource {
    List<HierarchyEntity> findChildren(UUID parentId, int cacheKey);

    HierarchyEntity findEntity(UUID id, int cacheKey);

    String getEntityLabel(HierarchyEntity row, int cacheKey);
}
