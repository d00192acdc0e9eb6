/*
 * Adds ExecutionComment and PhotoFileId to MaintenanceTask, fills them from the old registrations,
 * drops two task tables, and rebuilds Registration without its MaintenanceTaskId column.
 * Registration is renamed aside first and dropped only at the very end, because the
 * MaintenanceTask updates read its old rows. MaintenanceTask is rebuilt through a temporary table
 * in four steps: create, copy, drop the original, rename.
 */
package app.database.migrations;

import app.db.Migration;

public class MaintenanceTaskRegistrationRebuildMigration extends Migration {
    @Override
    public void applyChanges() {
        // Renaming keeps the old rows, and in SQLite the table's indexes move with it under their
        // own names.
        execSql("ALTER TABLE [Registration] RENAME TO Registration_TMP");

        // The new columns ExecutionComment and PhotoFileId are left out of the copy below, so they
        // stay NULL until the updates fill them.
        execSql("create table MaintenanceTask_dg_tmp" +
                "(_id INTEGER not null primary key autoincrement,Id TEXT,CustomerPropertyId INTEGER," +
                "PlannedDate DATE,ResponsibleUserId NVARCHAR(50), Description TEXT, Amount INTEGER, " +
                "ExecutionDate TEXT, ActivityDescription TEXT, Type NVARCHAR(50), Warranty BOOLEAN, " +
                "Unit NVARCHAR(20), SerialNumber INTEGER, Manufacture NVARCHAR(100), " +
                "BuildingPartDataId INTEGER, Active BOOLEAN, SyncState NVARCHAR(20), TemplateId INTEGER, " +
                "TaskStatus NVARCHAR(100), TaskStatusDate DATE, TaskStatusUserId INTEGER, " +
                "Updated DATE, Deleted BOOLEAN, ExecutionComment TEXT, PhotoFileId TEXT, " +
                "unique (Id, CustomerPropertyId))");

        // _id is copied, so task rows keep their row ids. The copy fails if two old rows share an
        // Id and CustomerPropertyId pair.
        execSql("insert into MaintenanceTask_dg_tmp(_id, Id, CustomerPropertyId, PlannedDate, " +
                "ResponsibleUserId, Description, Amount, ExecutionDate, ActivityDescription, Type, " +
                "Warranty, Unit, SerialNumber, Manufacture, BuildingPartDataId, Active, SyncState, " +
                "TemplateId, TaskStatus, TaskStatusDate, TaskStatusUserId, Updated, Deleted) " +
                "select _id, Id, CustomerPropertyId, PlannedDate, ResponsibleUserId, Description, " +
                "Amount, ExecutionDate, ActivityDescription, Type, Warranty, Unit, SerialNumber, " +
                "Manufacture, BuildingPartDataId, Active, SyncState, TemplateId, TaskStatus, " +
                "TaskStatusDate, TaskStatusUserId, Updated, Deleted from MaintenanceTask");

        // Dropping the original removes its indexes as well and frees the name MaintenanceTask for
        // the rename.
        execSql("drop table MaintenanceTask");

        execSql("alter table MaintenanceTask_dg_tmp rename to MaintenanceTask");

        execSql("create index IDX_MAINTENANCETASK_ID on MaintenanceTask (Id)");

        // The scalar subquery takes the Description of a registration pointing at the task. A task
        // with no such registration gets NULL, and where there are several, SQLite uses the first
        // row it finds.
        execSql("UPDATE [MaintenanceTask] SET ExecutionComment = (SELECT Description FROM Registration_TMP " +
                "WHERE MaintenanceTaskId = MaintenanceTask.Id)");

        // The left join keeps a registration that has no file row, and in that case the task's
        // PhotoFileId becomes NULL.
        execSql("UPDATE [MaintenanceTask] SET PhotoFileId = (SELECT FileRegistration.FileId FROM Registration_TMP " +
                "LEFT JOIN FileRegistration ON RegistrationId = Registration_TMP.Id " +
                "WHERE MaintenanceTaskId = MaintenanceTask.Id)");

        // Without IF EXISTS, this drop and the next fail when the table is missing.
        execSql("DROP TABLE AssignmentTask");

        execSql("DROP TABLE TaskGroupAssignmentTask");

        // Create the new registration table with its final schema
        execSql("CREATE TABLE Registration (" +
                "[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "[Id] TEXT, " +
                "[Description] NVARCHAR(300), " +
                "[VendorUserId] UUID, " +
                "[CreatedByUserId] UUID, " +
                "[RegistrationType] NVARCHAR(100), " +
                "[Longitude] FLOAT, " +
                "[Latitude] FLOAT, " +
                "[ProjectLevelId] TEXT, " +
                "[SerialNumber] INTEGER, " +
                "[SyncState] NVARCHAR(20), " +
                "[CategoryId] TEXT, " +
                "[CustomerPropertyId] INTEGER, " +
                "[Created] DATE, " +
                "[Updated] DATE, " +
                "[SynchronizedDate] TEXT, " +
                "[AssignedCompanyId] INTEGER, " +
                "[ExecutionFrom] DATE, " +
                "[ExecutionTo] DATE, " +
                "[Deleted] INTEGER, " +
                "[CategoryGroupId] INTEGER, " +
                "[CreatedByCompanyId] INTEGER, " +
                "[Status] NVARCHAR(100), " +
                "[Revision] INTEGER, " +
                "unique (Id, CustomerPropertyId))");

        // The renamed Registration_TMP still owns this index name, so the index must be dropped
        // before it is created again on the new table. The later copy leaves out _id, so restored
        // registrations get fresh row ids, and the unique Id and CustomerPropertyId pair makes
        // that copy fail on duplicates.
        execSql("DROP INDEX IF EXISTS Registration_DefaultQueryIdx");

        // Create an index of registrations
        execSql("create index Registration_DefaultQueryIdx on Registration " +
                "(CustomerPropertyId, ProjectLevelId, RegistrationType, AssignedCompanyId)");

        // Restore the data from the temporary table to the registrations table
        execSql("INSERT INTO Registration " +
                "(Id, Description, VendorUserId, CreatedByUserId, RegistrationType, Longitude, Latitude, ProjectLevelId, SerialNumber, SyncState, CategoryId, CustomerPropertyId, Created, Updated, SynchronizedDate, AssignedCompanyId, ExecutionFrom, ExecutionTo, Deleted, CategoryGroupId, CreatedByCompanyId, Status, Revision) " +
                "SELECT Id, Description, VendorUserId, CreatedByUserId, RegistrationType, Longitude, Latitude, ProjectLevelId, SerialNumber, SyncState, CategoryId, CustomerPropertyId, Created, Updated, SynchronizedDate, AssignedCompanyId, ExecutionFrom, ExecutionTo, Deleted, CategoryGroupId, CreatedByCompanyId, Status, Revision " +
                "FROM Registration_TMP");

        // Drop the temporary table
        execSql("DROP TABLE Registration_TMP");
    }
}
