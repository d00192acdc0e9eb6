/*
 * Stores the category checks of a registration and removes them in two steps: rows still in
 * SyncState Created are deleted outright, and the remaining matching rows are flagged Deleted with
 * SyncState Updated. Reads and counts only see rows with Deleted = 0.
 */
package app.data.access;

import android.content.ContentValues;

import app.data.dao.RegistrationCategoryCheckDao;
import app.data.dao.RegistrationCategoryCheckDaoImpl;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.RegistrationCategoryCheck;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class RegistrationCategoryCheckRepository extends BaseStore {

    private final RegistrationCategoryCheckDao dao = new RegistrationCategoryCheckDaoImpl();

    public void save(RegistrationCategoryCheck check) {
        dao.replace(check);
    }

    public RegistrationCategoryCheck getCategoryCheck(UUID registrationId, UUID categoryId) {
        return
                dao.findFirstWithColumns("RegistrationId = ? AND CategoryId = ? AND Deleted = 0",
                        QueryArgs.of(registrationId, categoryId));
    }

    public boolean hasActiveChecks(UUID registrationId) {
        // Counts the live checks of the registration; any one of them makes the result true.
        int count = dao.countRows("*", "RegistrationId = ? AND Deleted = 0", QueryArgs.of(registrationId));
        return count > 0;
    }

    public void softDeleteCategories(List<UUID> categories, UUID registrationId) {
        // The category ids are quoted and inlined into the SQL, so ids a and b give ('a', 'b'); an
        // empty list gives (''), which matches no real id.
        String categoriesClause = "('" + StringUtils.join(categories, "', '") + "')";

        // cleanup the "Created" rows by deleting it
        dao.delete("SyncState = ? " +
                        "AND RegistrationId = ? " +
                        "AND CategoryId IN " + categoriesClause,
                QueryArgs.of(SyncState.Created, registrationId));

        // mark the remaining rows as deleted
        ContentValues contentValues = new ContentValues();
        contentValues.put("Deleted", 1);
        contentValues.put("SyncState", SyncState.Updated.toString());
        // This runs after the delete, so the Created rows are already gone; rows in the list that
        // were already deleted are flagged again.
        dao.updateValues(
                contentValues,
                "RegistrationId = ? AND CategoryId IN " + categoriesClause,
                QueryArgs.of(registrationId));
    }

    /**
     * Same two steps as softDeleteCategories, applied to every category check of the registration.
     */
    public void softDeleteByRegistration(UUID registrationId) {
        // cleanup the "Created" rows by deleting them
        dao.delete("SyncState = ? AND RegistrationId = ?", QueryArgs.of(SyncState.Created, registrationId));
        ContentValues contentValues = new ContentValues();
        contentValues.put("Deleted", 1);
        contentValues.put("SyncState", SyncState.Updated.toString());
        dao.updateValues(contentValues, "RegistrationId = ?", QueryArgs.of(registrationId));
    }
}
