/*
 * Implements project-level storage on top of one ProjectLevelTable. Reads pass where-clauses with
 * QueryArgs placeholders, while list filters are spliced into the clause as quoted text.
 * setSyncState rewrites the Sync and Active flags for a whole property in a fixed order. It then
 * has the table extend activation to parents and children.
 */
package app.data.access;

import android.content.ContentValues;

import app.data.dao.ProjectLevelTable;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.ProjectLevel;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class ProjectLevelRepositoryImpl extends BaseStore implements ProjectLevelRepository {

    /**
     * Single DAO instance shared by every method of this repository.
     */
    private ProjectLevelTable projectLevelDao = new ProjectLevelTable();


    @Override
    public void setSyncState(List<UUID> projectLevelsId, int customerPropertyId) {
        // Joining with "','" and wrapping the result in quotes in the where-clause turns ids [a,
        // b] into 'a','b' inside IN (...).
        String ids = StringUtils.join(projectLevelsId, "','");
        ContentValues values = new ContentValues();
        // 1:st disable all levels for property
        values.put("Sync", false);
        values.put("Active", false);
        projectLevelDao.updateValues(values, "CustomerPropertyId = ?", QueryArgs.of(customerPropertyId));
        ContentValues activeValues = new ContentValues();
        activeValues.put("Sync", true);
        activeValues.put("Active", true);
        // Must run after the reset above, or the reset would clear these flags. Only listed ids at
        // Depth 0 or 1 are set directly; deeper ids in the list are not matched by this update.
        projectLevelDao.updateValues(activeValues, "CustomerPropertyId = ? AND Id in ('" + ids + "')" +
                " AND Depth < 2", QueryArgs.of(customerPropertyId));
        // Runs after both updates so the parent and child activation works from the new flag
        // state.
        projectLevelDao.activateParents();
        projectLevelDao.activateChildren();
    }

    @Override
    public boolean areAllActive(List<Integer> customerPropertyIds) {
        // With a null list, inactive rows are counted across every property. Otherwise the ids are
        // spliced in as quoted strings, e.g. [3, 7] gives Active = 0 AND CustomerPropertyId IN
        // ('3','7').
        String customerPropertyCondition = customerPropertyIds != null
                ? String.format("%s AND CustomerPropertyId IN ('%s')", "Active = 0", StringUtils.join(customerPropertyIds, "','"))
                : "Active = 0";
        int inactiveItems = projectLevelDao.countRows("*", customerPropertyCondition, null);
        // True only when no row in scope has Active = 0.
        return inactiveItems == 0;
    }

    @Override
    public ProjectLevel findById(UUID id) {
        return projectLevelDao.findById(id, new String[0]);
    }

    /**
     * Same lookup as findById, but not part of the interface.
     */
    public ProjectLevel findLevelById(UUID id) {
        return projectLevelDao.findById(id, new String[0]);
    }

    @Override
    public List<UUID> findSyncedIds(int customerPropertyId) {
        return projectLevelDao.queryAs("Sync = 1 AND CustomerPropertyId = ?", QueryArgs.of(customerPropertyId), "Id", UUID.class);
    }

    @Override
    public List<UUID> findSyncedIdsFor(List<Integer> customerPropertyIds) {
        // Same null-or-list pattern as areAllActive, so a null list returns synced ids from every
        // property.
        String customerPropertyCondition = customerPropertyIds != null
                ? String.format("%s AND CustomerPropertyId IN ('%s')", "Sync = 1", StringUtils.join(customerPropertyIds, "','"))
                : "Sync = 1";
        return projectLevelDao.queryAs(customerPropertyCondition, null, "Id", UUID.class);
    }

    @Override
    public List<ProjectLevel> findChildren(UUID levelId, Integer customerPropertyId, boolean limitToActive) {
        // Prefix prepended to either branch below, so limitToActive narrows root and child queries
        // alike.
        String filter = limitToActive
                ? "Active = 1 AND "
                : "";
        String query;
        String[] args;
        // A null levelId selects root levels, meaning those with no ParentId, within the property.
        if (levelId == null) {
            query = filter + " ParentId IS null AND CustomerPropertyId = ?";
            args = QueryArgs.of(customerPropertyId);
        }
        else {
            query = filter + "ParentId = ? AND CustomerPropertyId = ?";
            args = QueryArgs.of(levelId, customerPropertyId);
        }
        List<ProjectLevel> levels = projectLevelDao.queryColumns(
                query,
                args,
                "Description",
                new String[0]
        );
        // Sorts in place using ProjectLevel's natural ordering after the rows are loaded.
        Collections.sort(levels);
        return levels;
    }

    @Override
    public List<UUID> findChildIds(UUID levelId, int customerPropertyId) {
        // Root ids are filtered by property. Children of a given level are matched by ParentId
        // alone, and customerPropertyId is not used.
        if (levelId == null)
            return projectLevelDao.queryAs("ParentId IS null AND CustomerPropertyId = ?", QueryArgs.of(customerPropertyId), "Id", UUID.class);
        else
            return projectLevelDao.queryAs("ParentId = ?", QueryArgs.of(levelId), "Id", UUID.class);
    }


}
