/*
 * Keeps one selected entity per integer cache key over a tree supplied by a HierarchySource. From
 * it, it derives the chain of sibling lists from the top level down to the selection's children,
 * as ids, labels, entities and chosen positions. The selection changes through setSelectedId or
 * the index-based methods. Those methods read the lists stored by the latest rebuildLevel for that
 * key, and buildResult rebuilds the lists and packages them.
 */
package app.hierarchy;

import android.util.SparseArray;

import com.dorrolin.ajourdemo.dto.HierarchyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HierarchyNavigator {
    private HierarchySource source;

    /**
     * Every map is keyed by cacheKey, so one navigator keeps independent state per key. The path
     * lists are ordered from the top level down.
     */
    private SparseArray<UUID> selectedIds = new SparseArray<>();
    private SparseArray<List<List<UUID>>> idPaths = new SparseArray<>();
    private SparseArray<List<Integer>> indexPaths = new SparseArray<>();
    private SparseArray<List<List<String>>> labelPaths = new SparseArray<>();
    private SparseArray<List<List<HierarchyEntity>>> entityPaths = new SparseArray<>();

    // Optional first entry of every level, shown with a null id
    private SparseArray<String> levelPrefix = new SparseArray<>();

    public HierarchyNavigator(HierarchySource source) {
        this.source = source;
    }

    /**
     * Selects the id at that position. The prefix entry's null id instead moves the selection to
     * the entity chosen on the level above, or clears it on level 0.
     */
    public UUID resolveId(int index, int level, int cacheKey)
    {
        UUID id = idPaths.get(cacheKey).get(level).get(index);
        if (id != null)
            setSelectedId(id, cacheKey);
        else
            id = getParentIdAt(level, cacheKey);

        return id;
    }

    /**
     * Rebuilds first, then exposes the new per-key lists. Depth is the number of recorded indexes,
     * which can be fewer than the number of levels.
     */
    public HierarchyResult buildResult(int cacheKey) {
        rebuildLevel(cacheKey);

        HierarchyResult result = new HierarchyResult();

        result.setLabels(labelPaths.get(cacheKey));
        result.setIndexes(indexPaths.get(cacheKey));
        result.setIds(idPaths.get(cacheKey));
        result.setSelectedId(selectedIds.get(cacheKey));
        result.setEntities(entityPaths.get(cacheKey));

        result.setDepth(indexPaths.get(cacheKey).size());

        return result;
    }

    public HierarchyEntity getSelectedEntity(int cacheKey)
    {
        UUID selectedId = selectedIds.get(cacheKey);
        if (selectedId != null)
            return findEntity(selectedId, cacheKey);
        return null;
    }

    /**
     * A selection of depth d gives d + 2 passes, and no selection gives one. For example,
     * selecting a depth-0 entity lists its children first, then the top level with its index.
     * Inserting each level at the front leaves the top level first.
     */
    public void rebuildLevel(int cacheKey) {
        List<List<String>> labelsList = new ArrayList<>();
        List<Integer> indexList = new ArrayList<>();
        List<List<UUID>> idList = new ArrayList<>();
        List<List<HierarchyEntity>> entitiesList = new ArrayList<>();

        UUID selectedId = selectedIds.get(cacheKey);

        HierarchyEntity selectedLevel = null;

        if (selectedId != null)
            selectedLevel = findEntity(selectedId, cacheKey);

        UUID currentId = null;
        int currentLevel = 0;

        if (selectedLevel != null) {
            currentLevel = selectedLevel.getDepth() + 1;
            currentId = selectedId;
        }

        // Walk from the selected entity up to the root, collecting the siblings of each level
        boolean needParent = true;
        while (needParent) {
            currentLevel--;
            List<HierarchyEntity> children = loadChildren(currentId, cacheKey);

            List<UUID> levelIds = new ArrayList<>();
            List<String> levelLabels = new ArrayList<>();
            // Empty levels add nothing, so a selection without children adds no extra level.
            if (children != null && children.size() > 0) {
                boolean hasPrefix = levelPrefix.get(cacheKey) != null;
                if (hasPrefix) {
                    levelLabels.add(levelPrefix.get(cacheKey));
                    levelIds.add(null);
                }

                Integer selectedIndex = null;

                for (int i = 0; i < children.size(); i++) {
                    HierarchyEntity row = children.get(i);
                    levelLabels.add(getEntityLabel(row, cacheKey));
                    UUID id = row.getId();

                    levelIds.add(id);
                    if (id.equals(selectedId))
                        selectedIndex = i;
                }
                idList.add(0, levelIds);
                labelsList.add(0, levelLabels);
                entitiesList.add(0, children);

                // The +1 skips the prefix's null id at position 0, which keeps indexes aligned
                // with idPaths. With a prefix and no match on this level, index 0 marks the
                // prefix.
                if (selectedIndex != null) {
                    if (hasPrefix)
                        indexList.add(0, selectedIndex + 1);
                    else
                        indexList.add(0, selectedIndex);
                }
                else if (hasPrefix)
                    indexList.add(0, 0);
            }

            if (currentId != null) {
                HierarchyEntity entity = findEntity(currentId, cacheKey);
                // An entity on the path no longer exists, so the selection is dropped and the
                // chain is rebuilt from the top level only.
                if (entity == null) {
                    selectedIds.remove(cacheKey);
                    rebuildLevel(cacheKey);
                    return;
                } else {
                    selectedId = currentId;
                    currentId = entity.getParentId();
                }
            }

            needParent = currentLevel >= 0;
        }

        idPaths.put(cacheKey, idList);
        indexPaths.put(cacheKey, indexList);
        labelPaths.put(cacheKey, labelsList);
        entityPaths.put(cacheKey, entitiesList);
    }


    private List<HierarchyEntity> loadChildren(UUID parentId, int cacheKey) {
        return source.findChildren(parentId, cacheKey);
    }

    /**
     * Selects and returns the id chosen on the level above. At level 0 it returns null and clears
     * the selection.
     */
    public UUID getParentIdAt(int currentLevelNumber, Integer cacheKey) {
        UUID parentId = null;

        List<List<UUID>> idPaths = this.idPaths.get(cacheKey);
        if (currentLevelNumber - 1 >= 0)
            parentId = idPaths.get(currentLevelNumber - 1).get(indexPaths.get(cacheKey).get(currentLevelNumber - 1));

        setSelectedId(parentId, cacheKey);
        return parentId;
    }

    private HierarchyEntity findEntity(UUID id, int cacheKey) {
        return source.findEntity(id, cacheKey);
    }

    public void setLevelPrefix(String prefix, int cacheKey) {
        levelPrefix.put(cacheKey, prefix);
    }

    private String getEntityLabel(HierarchyEntity row, int cacheKey) {
        return source.getEntityLabel(row, cacheKey);
    }

    public void setSelectedId(UUID id, int cacheKey) {
        selectedIds.put(cacheKey, id);
    }

    /**
     * Without a prefix and with children under the selection, indexes has one entry fewer than
     * ids, so this call addresses the selection's children.
     */
    public UUID getLastId(int newIndex, int cacheKey) {
        return resolveId(newIndex, indexPaths.get(cacheKey).size(), cacheKey);
    }

    /**
     * Selects the id chosen one level above the deepest index entry. A single entry clears the
     * selection.
     */
    public UUID getLeafId(int cacheKey) {
        return getParentIdAt(indexPaths.get(cacheKey).size() - 1, cacheKey);
    }

}
