/*
 * Converts ProjectCategoryGroup entities to and from rows of the ProjectCategoryGroup table for
 * the inherited table logic. toContentValues turns ids, the registration type, the sync state and
 * dates into text, and mapRow parses them back for whichever column names it receives.
 * RegistrationType is the one field allowed to be null on both sides; it is written as SQL NULL
 * and read back as null.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.dto.ProjectCategoryGroup;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.sync.SyncState;

import org.joda.time.DateTime;

/**
 * Local sqlite db repository for ProjectCategoryGroup
 */
public class ProjectCategoryGroupTable extends GenericTable<ProjectCategoryGroup, Integer> {

    /**
     * The names must match the keys in toContentValues and the branches in mapRow.
     */
    private final String[] columns = new String[]{
            "_id",
            "Id",
            "CustomerPropertyId",
            "CategoryGroupName",
            "CategoryGroupId",
            "RegistrationType",
            "SyncState",
            "Created",
            "Updated",
            "Deleted"};

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    protected ContentValues toContentValues(ProjectCategoryGroup projectCategoryGroup) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", projectCategoryGroup.get_id());
        // Id, CategoryGroupId, SyncState, Created and Updated are turned into text by calling
        // toString on them, so each must be non-null here.
        contentValues.put("Id", projectCategoryGroup.getId().toString());
        contentValues.put("CategoryGroupName", projectCategoryGroup.getCategoryGroupName());
        // CategoryGroupId holds the UUID's text form, which mapRow parses back with
        // UuidUtils.parseUuid.
        contentValues.put("CategoryGroupId", projectCategoryGroup.getCategoryGroupId().toString());
        contentValues.put("CustomerPropertyId",projectCategoryGroup.getCustomerPropertyId());
        // The null check keeps a missing registration type as SQL NULL instead of throwing; mapRow
        // tests for that NULL before calling valueOf.
        contentValues.put("RegistrationType", projectCategoryGroup.getRegistrationType() == null ? null : projectCategoryGroup.getRegistrationType().toString());
        contentValues.put("SyncState",projectCategoryGroup.getSyncState().toString());
        contentValues.put("Created", projectCategoryGroup.getCreated().toString());
        contentValues.put("Updated", projectCategoryGroup.getUpdated().toString());
        // Deleted is read back in mapRow as true for any nonzero integer.
        contentValues.put("Deleted", projectCategoryGroup.getDeleted());

        return contentValues;
    }

    @Override
    protected ProjectCategoryGroup mapRow(Cursor cursor, String... columns) {
        ProjectCategoryGroup projectCategoryGroup = new ProjectCategoryGroup();

        for (String colName : columns) {
            int colIdx = cursor.getColumnIndex(colName);
            if ("_id".equals(colName)) {
                projectCategoryGroup.set_id(cursor.getInt(colIdx));
            } else if ("Id".equals(colName)) {
                projectCategoryGroup.setId(cursor.getInt(colIdx));
            } else if (colName.equals("CustomerPropertyId")) {
                projectCategoryGroup.setCustomerPropertyId(cursor.getInt(colIdx));
            } else if (colName.equals("CategoryGroupName")) {
                projectCategoryGroup.setCategoryGroupName(cursor.getString(colIdx));
            } else if (colName.equals("CategoryGroupId")) {
                projectCategoryGroup.setCategoryGroupId(UuidUtils.parseUuid(cursor.getString(colIdx)));
            } else if (colName.equals("SyncState")) {
                projectCategoryGroup.setSyncState(SyncState.valueOf(cursor.getString(colIdx)));
            } else if (colName.equals("RegistrationType")) {
                // Cursor.getString returns null for a NULL column, so the null test keeps null
                // away from valueOf, which would throw.
                String registrationType = cursor.getString(colIdx);
                projectCategoryGroup.setRegistrationType(registrationType == null ? null : RegistrationTypeEnum.valueOf(registrationType));
            } else if (colName.equals("Created")) {
                projectCategoryGroup.setCreated(new DateTime(cursor.getString(colIdx)));
            } else if (colName.equals("Updated")) {
                projectCategoryGroup.setUpdated(new DateTime(cursor.getString(colIdx)));
            } else if (colName.equals("Deleted")) {
                projectCategoryGroup.setDeleted(cursor.getInt(colIdx) != 0);
            }
        }

        return projectCategoryGroup;
    }

    @Override
    protected String getTableName() {
        return "ProjectCategoryGroup";
    }
}
