/*
 * Converts BuildingPartDataFile objects to and from rows of the BuildingPartDataFile table. It
 * does this by supplying the table name, column list, write values and row reader that
 * GenericTable calls. It also adds one query filtered by building part data id and property id.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.BuildingPartDataFile;
import com.dorrolin.ajourdemo.dto.FileType;

import java.util.List;

import app.data.prefs.UuidUtils;

public class BuildingPartDataFileMapper extends GenericTable<BuildingPartDataFile, Integer> {

    private final String TABLE_NAME = "BuildingPartDataFile";

    private final String[] COLUMNS = new String[] { "_id", "BuildingPartDataId", "FileId", "CustomerPropertyId", "FileType" };

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String[] getColumns() {
        return COLUMNS;
    }

    @Override
    protected ContentValues toContentValues(BuildingPartDataFile data) {
        // No _id is put, so the written values never carry the row key.
        ContentValues values = new ContentValues();
        values.put("BuildingPartDataId", data.getBuildingPartDataId());
        // getFileId must be non-null because toString is called on it. mapRow turns this text back
        // into a UUID with UuidUtils.parseUuid.
        values.put("FileId", data.getFileId().toString());
        values.put("CustomerPropertyId", data.getCustomerPropertyId());
        // The enum is stored by its constant name so that valueOf in mapRow can restore it.
        // Renaming a constant makes rows stored under the old name fail in valueOf.
        values.put("FileType", data.getFileType().name());
        return values;
    }

    @Override
    protected BuildingPartDataFile mapRow(Cursor cursor, String... requestedColumns) {
        // requestedColumns is ignored and all five columns are read by name. Only FileType uses
        // getColumnIndexOrThrow, which throws IllegalArgumentException when the cursor lacks that
        // column.
        return new BuildingPartDataFile(
                cursor.getInt(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("BuildingPartDataId")),
                UuidUtils.parseUuid(cursor.getString(cursor.getColumnIndex("FileId"))),
                cursor.getInt(cursor.getColumnIndex("CustomerPropertyId")),
                FileType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("FileType")))
        );
    }

    public List<BuildingPartDataFile> findByBuildingPartAndProperty(Integer buildingPartId, Integer customerPropertyId) throws Exception {
        // Both ids must be non-null because toString is called on them. They fill the two
        // placeholders in order: building part data id first, then property id.
        return queryWithColumns("BuildingPartDataId = ? AND CustomerPropertyId = ?",
                new String[]{buildingPartId.toString(), customerPropertyId.toString()});
    }
}
