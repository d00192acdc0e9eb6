/*
 * Defines the BlueprintFile view, pairing each Blueprint row with the name of the File that has
 * the same Id in the same customer property.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateBlueprintFileView extends Migration {

    @Override
    public void applyChanges() {
        // Dropping first lets the migration rerun and replace an older view definition.
        execSql("DROP VIEW IF EXISTS BlueprintFile");

        // LEFT JOIN keeps blueprints that have no matching file row; their Name is NULL.
        execSql("CREATE VIEW BlueprintFile as" +
                " SELECT" +
                " Blueprint.CustomerPropertyId as CustomerPropertyId," +
                " Blueprint.ProjectLevelId as ProjectLevelId," +
                " Blueprint.FileId as FileId," +
                " File.Name AS Name," +
                " Blueprint.Expired" +
                " FROM Blueprint" +
                " LEFT JOIN File ON Blueprint.FileId == File.Id AND Blueprint.CustomerPropertyId == File.CustomerPropertyId");
    }

}
