/*
 * Converts BuildingPartData objects to and from rows of the BuildingPartData table through the
 * GenericTable hooks getTableName, getColumns, toContentValues and mapRow. A write puts every one
 * of the eighteen columns, including _id. A read fills only the columns the caller requested and
 * leaves every other field as the no-argument constructor set it. Updated travels as text: it is
 * written with DateTime.toString and parsed back with the DateTime string constructor.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrolin.ajourdemo.dto.BuildingPartData;

import org.joda.time.DateTime;

public class BuildingPartDataMapper extends GenericTable<BuildingPartData, Integer> {

    /**
     * Default column set. Each name must match a string tested in mapRow, or a requested column is
     * silently left unset on the object.
     */
    private static final String[] COLUMNS = new String[]{"_id", "Id", "ItemId", "CustomerPropertyId", "Name", "Description", "Placement", "SupplyName", "SupplyGoodOperatingBehaviour", "AreaBuildingPartSupply", "Amount", "UnitType", "WarrantyResponsibleUser", "ResponsibleUser", "Lifespan", "LifespanType", "Location", "Updated"};

    @Override
    protected String[] getColumns() {
        return COLUMNS;
    }

    /**
     * Matches on both Id and CustomerPropertyId and returns whatever findFirstWithColumns yields for them.
     * Both arguments must be non-null because toString() is called on them.
     */
    public BuildingPartData findByIdAndProperty(Integer id, Integer customerPropertyId) throws Exception {
        // Argument order matters: id fills the Id placeholder and customerPropertyId fills the
        // CustomerPropertyId placeholder.
        return findFirstWithColumns("Id = ? AND CustomerPropertyId = ?", new String[]{id.toString(), customerPropertyId
                .toString()});
    }


    @Override
    protected ContentValues toContentValues(BuildingPartData buildingPartData) {
        ContentValues values = new ContentValues();

        // Unlike BuildingPartDataFileMapper, the row key is part of the written values here.
        values.put("_id", buildingPartData.get_id());
        values.put("Id", buildingPartData.getId());
        values.put("ItemId", buildingPartData.getItemId());
        values.put("CustomerPropertyId", buildingPartData.getCustomerPropertyId());
        values.put("Name", buildingPartData.getName());
        values.put("Description", buildingPartData.getDescription());
        values.put("Placement", buildingPartData.getPlacement());
        values.put("SupplyName", buildingPartData.getSupplyName());
        values.put("SupplyGoodOperatingBehaviour", buildingPartData.getSupplyGoodOperatingBehaviour());
        values.put("AreaBuildingPartSupply", buildingPartData.getAreaBuildingPartSupply());
        // Amount is the only floating-point field and is read back with getDouble.
        values.put("Amount", buildingPartData.getAmount());
        values.put("UnitType", buildingPartData.getUnitType());
        values.put("WarrantyResponsibleUser", buildingPartData.getWarrantyResponsibleUser());
        values.put("ResponsibleUser", buildingPartData.getResponsibleUser());
        values.put("Lifespan", buildingPartData.getLifespan());
        values.put("LifespanType", buildingPartData.getLifespanType());
        values.put("Location", buildingPartData.getLocation());
        // getUpdated must be non-null because toString is called on it. The ISO-8601 text Joda
        // produces is what the DateTime constructor in mapRow parses back.
        values.put("Updated", buildingPartData.getUpdated().toString());


        return values;
    }

    @Override
    protected BuildingPartData mapRow(Cursor cursor, String... requestedColumns) {
        BuildingPartData buildingPartData = new BuildingPartData();

        // Only the requested columns are copied, and a name with no matching branch is skipped.
        // Passing a subset such as only _id and Name yields a partly filled object rather than an
        // error.
        for (String column : requestedColumns) {
            // The index is looked up by name, so the cursor's column order does not have to follow
            // COLUMNS.
            int i = cursor.getColumnIndex(column);

            if ("_id".equals(column)) {
                buildingPartData.set_id(cursor.getInt(i));
            } else if ("Id".equals(column)) {
                buildingPartData.setId(cursor.getInt(i));
            } else if ("ItemId".equals(column)) {
                buildingPartData.setItemId(cursor.getInt(i));
            } else if ("CustomerPropertyId".equals(column)) {
                buildingPartData.setCustomerPropertyId(cursor.getInt(i));
            } else if ("Name".equals(column)) {
                buildingPartData.setName(cursor.getString(i));
            } else if ("Description".equals(column)) {
                buildingPartData.setDescription(cursor.getString(i));
            } else if ("Placement".equals(column)) {
                buildingPartData.setPlacement(cursor.getString(i));
            } else if ("SupplyName".equals(column)) {
                buildingPartData.setSupplyName(cursor.getString(i));
            } else if ("SupplyGoodOperatingBehaviour".equals(column)) {
                buildingPartData.setSupplyGoodOperatingBehaviour(cursor.getString(i));
            } else if ("AreaBuildingPartSupply".equals(column)) {
                buildingPartData.setAreaBuildingPartSupply(cursor.getString(i));
            } else if ("Amount".equals(column)) {
                // getDouble keeps fractional amounts such as 2.5, which getInt would cut down to
                // 2.
                buildingPartData.setAmount(cursor.getDouble(i));
            } else if ("UnitType".equals(column)) {
                buildingPartData.setUnitType(cursor.getString(i));
            } else if ("WarrantyResponsibleUser".equals(column)) {
                buildingPartData.setWarrantyResponsibleUser(cursor.getString(i));
            } else if ("ResponsibleUser".equals(column)) {
                buildingPartData.setResponsibleUser(cursor.getString(i));
            } else if ("Lifespan".equals(column)) {
                // Lifespan is stored as a whole number; its unit travels separately in
                // LifespanType.
                buildingPartData.setLifespan(cursor.getInt(i));
            } else if ("LifespanType".equals(column)) {
                buildingPartData.setLifespanType(cursor.getString(i));
            } else if ("Location".equals(column)) {
                buildingPartData.setLocation(cursor.getString(i));
            } else if ("Updated".equals(column)) {
                // A NULL Updated value arrives here as a null string, and the Joda DateTime
                // constructor treats a null instant as the current time.
                buildingPartData.setUpdated(new DateTime(cursor.getString(i)));
            }
        }

        return buildingPartData;
    }

    @Override
    protected String getTableName() {
        // Table name handed to GenericTable for this mapper's queries and writes.
        return "BuildingPartData";
    }
}
