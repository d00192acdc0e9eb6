/*
 * Creates the BlueprintFile view, which lists each Blueprint's customer property, project level
 * and file id together with the name of the matching File.
 */
package app.database.migrations;

import app.db.Migration;

public class BlueprintFileViewMigration extends Migration {

    @Override
    public void applyChanges() {

        // The LEFT JOIN keeps blueprints that have no matching file and gives them a NULL Name; a
        // file matches only when both its Id and its CustomerPropertyId agree with the blueprint.
        execSql("" +
                "CREATE VIEW [BlueprintFile] AS \r\n" +
                "SELECT\r\n" +
                "Blueprint.CustomerPropertyId as CustomerPropertyId,\r\n" +
                "Blueprint.ProjectLevelId as ProjectLevelId,\r\n" +
                "Blueprint.FileId as FileId,\r\n" +
                "File.Name AS Name\r\n" +
                "FROM Blueprint\r\n" +
                "LEFT JOIN File\r\n" +
                "ON Blueprint.FileId == File.Id\r\n" +
                "AND Blueprint.CustomerPropertyId == File.CustomerPropertyId");

    }
}
