/*
 * Carries one buildResult snapshot: labels, ids and entities per level ordered from the top level,
 * the chosen index per level, the selected id and the depth. buildResult hands over the
 * navigator's lists by reference. rebuildLevel creates new lists on each run, so an earlier
 * snapshot keeps its contents. Depth equals the length of indexes, which may be shorter than
 * labels.
 */
package app.hierarchy;

import com.dorrolin.ajourdemo.dto.HierarchyEntity;

import java.util.List;
import java.util.UUID;

public class HierarchyResult {
    private List<List<String>> labels;
    private List<Integer> indexes;
    private List<List<UUID>> ids;
    private UUID selectedId;
    private List<List<HierarchyEntity>> entities;
    private int depth;

    public void setSelectedId(UUID selectedId) {
        this.selectedId = selectedId;
    }

    public void setIds(List<List<UUID>> ids) {
        this.ids = ids;
    }

    public List<List<String>> getLabels() {
        return labels;
    }

    public void setIndexes(List<Integer> indexes) {
        this.indexes = indexes;
    }

    public UUID getSelectedId() {
        return selectedId;
    }

    public List<Integer> getIndexes()
    {
        return indexes;
    }

    public List<List<HierarchyEntity>> getEntities() {
        return entities;
    }

    public List<List<UUID>> getIds() {
        return ids;
    }

    public void setLabels(List<List<String>> labels) {
        this.labels = labels;
    }

    public int getDepth() {
        return depth;
    }

    public void setEntities(List<List<HierarchyEntity>> entities) {
        this.entities = entities;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
