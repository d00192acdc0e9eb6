/*
 * Read-only mapping of BlueprintFile rows: it extends BaseQueryDao directly, so it has only the
 * inherited queries and no write path or _id. mapRow fills the fields named in include, reading
 * UUID text through UuidUtils and Expired as true only when positive.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.BlueprintFile;

import app.data.prefs.UuidUtils;

public class BlueprintFileDao extends BaseQueryDao<BlueprintFile> {
    /**
     * Default projection for every query here; it has no _id column.
     */
    private static final String[] columns = {"ProjectLevelId", "CustomerPropertyId", "FileId", "Name", "Expired"};

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public BlueprintFile mapRow(Cursor cursor, String... include) {
        BlueprintFile blueprintFile = new BlueprintFile();
        for (String col : include) {
            int index = cursor.getColumnIndex(col);

            if ("CustomerPropertyId".equals(col)) {
                blueprintFile.setCustomerPropertyId(cursor.getInt(index));
            } else if ("FileId".equals(col)) {
                blueprintFile.setFileId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("ProjectLevelId".equals(col)) {
                blueprintFile.setProjectLevelId(UuidUtils.parseUuid(cursor.getString(index)));
            } else if ("Name".equals(col)) {
                blueprintFile.setName(cursor.getString(index));
            } else if ("Expired".equals(col)) {
                blueprintFile.setExpired(cursor.getInt(index) > 0);
            }
        }
        return blueprintFile;
    }

    @Override
    public String getTableName() {
        return "BlueprintFile";
    }
}
