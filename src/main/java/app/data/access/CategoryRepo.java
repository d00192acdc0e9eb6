/*
 * Looks up categories and project category groups for a customer property through two DAOs.
 * Queries are built as SQL where strings with positional string arguments. Category listings turn
 * a null parent or group id into an IS NULL test, while the existence check drops null criteria
 * entirely.
 */
package app.data.access;

import app.data.dao.CategoryMapper;
import app.data.dao.ProjectCategoryGroupTable;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.Category;
import com.dorrolin.ajourdemo.dto.ProjectCategoryGroup;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CategoryRepo extends BaseStore {

    private final CategoryMapper categoryDao;
    private final ProjectCategoryGroupTable categoryGroupDao;

    public CategoryRepo() {
        this.categoryDao = new CategoryMapper();
        this.categoryGroupDao = new ProjectCategoryGroupTable();
    }

    public List<ProjectCategoryGroup> listCategoryGroups(RegistrationTypeEnum registrationType, Integer customerPropertyId) {
        String where = "RegistrationType = ? AND CustomerPropertyId = ?";
        String[] arguments = QueryArgs.of(registrationType, customerPropertyId);
        return categoryGroupDao.queryColumns(where, arguments, "CategoryGroupName");
    }

    public Category getCategory(UUID id) {
        return categoryDao.findById(id);
    }

    public List<Category> listCategories(UUID parentId, Integer customerPropertyId, UUID categoryGroupId) {

        List<String> arguments = new ArrayList<>();

        // Arguments are appended in the same order as the placeholders in the final clause:
        // parent, then group, then property. A null id adds an IS NULL test and no argument, e.g.
        // parent null, group g and property 5 give "ParentId IS NULL AND CategoryGroupId = ? AND
        // CustomerPropertyId = ?" with arguments [g, 5].
        String parentClause = parentId == null ? "ParentId IS NULL" : "ParentId = ?";
        if (parentId != null) {
            arguments.add(parentId.toString());
        }

        String categoryGroupClause = categoryGroupId == null ? "CategoryGroupId IS NULL" : "CategoryGroupId = ?";
        if (categoryGroupId != null) {
            arguments.add(categoryGroupId.toString());
        }

        // customerPropertyId is required here, since calling toString on a null Integer throws.
        arguments.add(customerPropertyId.toString());

        String where = String.format(Locale.getDefault(), "%s AND %s AND CustomerPropertyId = ?", parentClause, categoryGroupClause);

        return categoryDao.queryColumns(where, arguments.toArray(new String[arguments.size()]), "SortOrder");
    }

    public boolean existsCategory(UUID categoryGroupId, RegistrationTypeEnum registrationType, Integer customerPropertyId) {
        String where = "";
        List<String> arguments = new ArrayList<String>();

        // Each non-null criterion is joined with AND only when a clause already precedes it; when
        // all three are null, the where string stays empty.
        if (categoryGroupId != null) {
            where += "CategoryGroupId = ?";
            arguments.add(categoryGroupId.toString());
        }

        if (registrationType != null) {
            if (!where.isEmpty()) where += " AND ";
            where += "RegistrationType = ?";
            arguments.add(registrationType.toString());
        }

        if (customerPropertyId != null) {
            if (!where.isEmpty()) where += " AND ";
            where += "CustomerPropertyId = ?";
            arguments.add(customerPropertyId.toString());
        }

        // Counts rows in the category group table, not the category table, and any positive count
        // means true.
        return categoryGroupDao.countRows("_id", where, arguments.toArray(new String[0])) > 0;
    }
}
