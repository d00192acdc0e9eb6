/*
 * Stores ProjectLevel entities in the ProjectLevel table, a tree in which each row points to its
 * parent through ParentId and carries a Depth plus Active and Sync flags. toContentValues and
 * mapRow convert between entities and rows, writing the flags as 1 or 0 and ids as UUID text.
 * activateParents and activateChildren run bulk SQL updates on the stored rows to spread those
 * flags along parent links without loading any entities.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.ProjectLevel;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Local sqlite db repository for ProjectLevel
 */
public class ProjectLevelTable extends GenericTable<ProjectLevel, UUID> implements ProjectLevelDao {

    /**
     * Sync is written by toContentValues and is listed here, so default reads load it.
     */
    private final String[] columns = new String[]{
            "_id",
            "Id",
            "CustomerPropertyId",
            "Description",
            "ParentId",
            "Active",
            "Sync",
            "Depth",
            "Updated"};

    @Override
    protected String[] getColumns() {
        return columns;
    }

    // Marks every level that is the parent of an active level as active.
    public void activateParents() {
        // Example: if row B has Active = 1 and ParentId = A, row A gets Active = 1, while inactive
        // siblings of B are untouched; the match compares Id and ParentId as text, both written
        // from UUIDs in toContentValues.
        getDatabase().execSQL("UPDATE [ProjectLevel] SET [Active] = 1 WHERE Id IN (Select DISTINCT ParentId From ProjectLevel WHERE Active = 1)");
    }

    // Marks depth-2 levels below synced depth-1 levels as active and synced.
    public void activateChildren() {
        // Example: a depth-1 row P with Sync = 1 makes every depth-2 row whose ParentId is P get
        // Active = 1 and Sync = 1; deeper rows and children of unsynced depth-1 rows are not
        // changed.
        getDatabase().execSQL("UPDATE [ProjectLevel] SET [Active] = 1, [Sync] = 1 WHERE Depth = 2 AND ParentId IN (Select DISTINCT Id From ProjectLevel WHERE Sync = 1 AND Depth = 1)");
    }

    @Override
    protected ContentValues toContentValues(ProjectLevel projectLevel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", projectLevel.get_id());
        // Id is converted with toString directly, so it must be non-null, while ParentId goes
        // through UuidUtils.uuidToString.
        contentValues.put("Id", projectLevel.getId().toString());
        contentValues.put("Description", projectLevel.getDescription());
        contentValues.put("ParentId", UuidUtils.uuidToString(projectLevel.getParentId()));
        // Flags are stored as 1 or 0, and mapRow treats any value above zero as true.
        contentValues.put("Active", projectLevel.getActive() ? 1 : 0);
        contentValues.put("Sync", projectLevel.getSync() ? 1 : 0);
        contentValues.put("Depth", projectLevel.getDepth());
        contentValues.put("CustomerPropertyId", projectLevel.getCustomerPropertyId());
        contentValues.put("Updated", projectLevel.getUpdated().toString());
        return contentValues;
    }

    @Override
    protected ProjectLevel mapRow(Cursor cursor, String... columns) {
        ProjectLevel projectLevel = new ProjectLevel();

        for (String colName : columns) {
            int colIdx = cursor.getColumnIndex(colName);
            if ("_id".equals(colName)) {
                projectLevel.set_id(cursor.getInt(colIdx));
            } else if ("Id".equals(colName)) {
                projectLevel.setId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            } else if ("Description".equals(colName)) {
                projectLevel.setDescription(cursor.getString(colIdx));
            } else if ("ParentId".equals(colName)) {
                projectLevel.setParentId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            } else if ("Active".equals(colName)) {
                projectLevel.setActive(cursor.getInt(colIdx) > 0);
            } else if ("Sync".equals(colName)) {
                projectLevel.setSync(cursor.getInt(colIdx) > 0);
            } else if ("Depth".equals(colName)) {
                projectLevel.setDepth(cursor.getInt(colIdx));
            } else if ("CustomerPropertyId".equals(colName)) {
                projectLevel.setCustomerPropertyId(cursor.getInt(colIdx));
            } else if ("Updated".equals(colName)) {
                projectLevel.setUpdated(new DateTime(cursor.getString(colIdx)));
            }
        }
        return projectLevel;
    }

    @Override
    protected String getTableName() {
        return "ProjectLevel";
    }
}
