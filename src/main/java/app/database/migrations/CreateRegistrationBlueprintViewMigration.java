/*
 * Replaces the RegistrationBlueprint view with one that lists each non-deleted registration
 * together with its blueprint coordinates.
 */
package app.database.migrations;

import app.db.Migration;

public class CreateRegistrationBlueprintViewMigration extends Migration {

    @Override
    public void applyChanges() {
        // Without IF EXISTS this statement fails when the view is absent, so the view must already
        // exist when this migration runs.
        execSql("DROP VIEW RegistrationBlueprint");

        // The left join yields one row per live coordinate. A registration with two coordinates
        // appears twice, and one with none appears once with NULL FileId, X and Y. A registration
        // whose Deleted is NULL drops out, since NULL = 0 is not true.
        String insertRegistrationBlueprintView = "CREATE VIEW [RegistrationBlueprint] AS \r\n" +
                "SELECT\r\n" +
                "  r.Id as RegistrationId,\r\n" +
                "  r.CustomerPropertyId as CustomerPropertyId,\r\n" +
                "  r.RegistrationType as RegistrationType,\r\n" +
                "  r.ProjectLevelId,\r\n" +
                "  r.AssignedCompanyId,\r\n" +
                "  r.SerialNumber as SerialNumber,\r\n" +
                "  bc.FileId,\r\n" +
                "  bc.X,\r\n" +
                "  bc.Y,\r\n" +
                "  bc.SyncState as CoordinateSyncState\r\n" +
                "FROM Registration as r\r\n" +
                "LEFT OUTER JOIN\r\n" +
                "RegistrationCoordinate as bc\r\n" +
                "ON r.Id = bc.RegistrationId and (bc.Deleted = 0 or bc.Deleted IS NULL)\r\n" +
                "WHERE r.Deleted = 0";

        execSql(insertRegistrationBlueprintView);
    }
}
