-- Base schema of src/main/assets/user.db (one database per logged-in user), at user_version 0.
-- UserDatabase's 60 migrations upgrade it on first open; this file holds only what they expect
-- to find before step 0, plus the tables no migration creates. Columns that a migration adds
-- (ALTER TABLE ... ADD COLUMN) are left out here, or that step would fail.
-- Rebuild the asset with:
--   rm -f src/main/assets/user.db && sqlite3 src/main/assets/user.db < src/main/schema/user.sql

-- ---------------------------------------------------------------------------------------------
-- Tables that migrations later extend or rebuild, in the form those steps read them.
-- ---------------------------------------------------------------------------------------------

-- Step 3 adds Updated; steps 4, 34, 54 and 57 rebuild it.
CREATE TABLE [Property] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] INTEGER,
    [Name] NVARCHAR(200),
    [CustomerPropertyId] INTEGER,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- Step 3 adds Updated; step 57 rebuilds it with AggregateId.
CREATE TABLE [Company] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] INTEGER,
    [Name] NVARCHAR(200),
    [Address] TEXT,
    [ZipCode] INTEGER,
    [City] NVARCHAR(100),
    [Email] NVARCHAR(100),
    [ContactPersonId] TEXT,
    [PhoneNumber] INTEGER,
    [CompanyType] NVARCHAR(100),
    [CustomerPropertyId] INTEGER,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- Step 20 reads FullPath to move the stored files; step 21 rebuilds the table without it.
CREATE TABLE [File] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT NOT NULL,
    [CustomerPropertyId] INTEGER,
    [Name] NVARCHAR(100),
    [MimeType] NVARCHAR(50),
    [Length] INTEGER,
    [FullPath] TEXT,
    [SyncState] VARCHAR(20),
    [Created] DATE,
    [Updated] DATE,
    [Deleted] BOOLEAN,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- Steps 24, 27 and 45 add CategoryGroupId, CreatedByCompanyId and Status; step 53 adds Revision;
-- step 55 rebuilds it and reads MaintenanceTaskId to move descriptions and photos onto tasks.
CREATE TABLE [Registration] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT,
    [Description] NVARCHAR(300),
    [VendorUserId] UUID,
    [CreatedByUserId] UUID,
    [RegistrationType] NVARCHAR(100),
    [Longitude] FLOAT,
    [Latitude] FLOAT,
    [ProjectLevelId] TEXT,
    [SerialNumber] INTEGER,
    [SyncState] NVARCHAR(20),
    [CategoryId] TEXT,
    [CustomerPropertyId] INTEGER,
    [Created] DATE,
    [Updated] DATE,
    [SynchronizedDate] TEXT,
    [AssignedCompanyId] INTEGER,
    [ExecutionFrom] DATE,
    [ExecutionTo] DATE,
    [Deleted] INTEGER,
    [MaintenanceTaskId] TEXT,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- Step 15 rebuilds it, renaming UserId to CreatedByUserId.
CREATE TABLE [RegistrationComment] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] UUID,
    [RegistrationId] TEXT,
    [UserId] TEXT,
    [Comment] TEXT,
    [Created] DATE,
    [Deleted] BOOLEAN,
    [Updated] DATE,
    [CustomerPropertyId] INTEGER,
    [SyncState] NVARCHAR(50),
    UNIQUE ([Id], [CustomerPropertyId])
);

-- Steps 16 and 25 rebuild it; step 25 adds the unique key after removing duplicates.
CREATE TABLE [RegistrationHistory] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT,
    [RegistrationId] TEXT,
    [Created] DATE,
    [Deleted] BOOLEAN,
    [RegistrationHistoryType] NVARCHAR(100),
    [Content] NVARCHAR(0),
    [CreatedByUserId] TEXT,
    [CustomerPropertyId] INTEGER,
    [SyncState] NVARCHAR(100),
    [Updated] DATE
);

-- Step 28 adds Expired; step 35 rebuilds it.
CREATE TABLE [Blueprint] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT,
    [CustomerPropertyId] INTEGER,
    [ProjectLevelId] TEXT,
    [FileId] TEXT NOT NULL,
    [Created] DATE,
    [Updated] DATE,
    [Deleted] INTEGER,
    [SyncState] NVARCHAR(50),
    UNIQUE ([Id], [CustomerPropertyId])
);

-- Steps 3 and 9 add Updated and Deleted; step 10 rewrites TaskStatusDate as UTC; step 55 rebuilds
-- it with ExecutionComment and PhotoFileId.
CREATE TABLE [MaintenanceTask] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT,
    [CustomerPropertyId] INTEGER,
    [PlannedDate] DATE,
    [ResponsibleUserId] NVARCHAR(50),
    [Description] TEXT,
    [Amount] INTEGER,
    [ExecutionDate] TEXT,
    [ActivityDescription] TEXT,
    [Type] NVARCHAR(50),
    [Warranty] BOOLEAN,
    [Unit] NVARCHAR(20),
    [SerialNumber] INTEGER,
    [Manufacture] NVARCHAR(100),
    [BuildingPartDataId] INTEGER,
    [Active] BOOLEAN,
    [SyncState] NVARCHAR(20),
    [TemplateId] INTEGER,
    [TaskStatus] NVARCHAR(100),
    [TaskStatusDate] DATE,
    [TaskStatusUserId] INTEGER,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- Assignment tasks: steps 3 and 9 add Updated and Deleted, step 55 drops both tables.
CREATE TABLE [AssignmentTask] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT,
    [CustomerPropertyId] INTEGER,
    UNIQUE ([Id], [CustomerPropertyId])
);

CREATE TABLE [TaskGroupAssignmentTask] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [TaskGroupId] INTEGER,
    [AssignmentTaskId] TEXT,
    [CustomerPropertyId] INTEGER
);

-- ---------------------------------------------------------------------------------------------
-- Tables no migration creates. Columns that a migration adds later are noted, not listed.
-- ---------------------------------------------------------------------------------------------

-- UserTable. Step 3 adds Updated, step 30 adds Active.
CREATE TABLE [User] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT NOT NULL,
    [FirstName] NVARCHAR(100),
    [LastName] NVARCHAR(100),
    [JobTitle] NVARCHAR(100),
    [PhoneNumber] NVARCHAR(50),
    [CompanyId] INTEGER,
    [CustomerPropertyId] INTEGER,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- BuildingPartDataMapper. Step 3 adds Updated.
CREATE TABLE [BuildingPartData] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] INTEGER,
    [ItemId] INTEGER,
    [CustomerPropertyId] INTEGER,
    [Name] NVARCHAR(200),
    [Description] TEXT,
    [Placement] TEXT,
    [SupplyName] TEXT,
    [SupplyGoodOperatingBehaviour] TEXT,
    [AreaBuildingPartSupply] TEXT,
    [Amount] REAL,
    [UnitType] NVARCHAR(50),
    [WarrantyResponsibleUser] TEXT,
    [ResponsibleUser] TEXT,
    [Lifespan] INTEGER,
    [LifespanType] NVARCHAR(50),
    [Location] TEXT,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- BuildingPartDataFileMapper: the documents, drawings and photos of a building part.
CREATE TABLE [BuildingPartDataFile] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [BuildingPartDataId] INTEGER,
    [FileId] TEXT,
    [CustomerPropertyId] INTEGER,
    [FileType] NVARCHAR(50)
);

-- CategoryMapper. Steps 3, 22, 24 and 42 add Updated, CheckList, CategoryGroupId and the seven
-- description columns (AcceptCriteria ... Result).
CREATE TABLE [Category] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT NOT NULL,
    [CustomerPropertyId] INTEGER,
    [Name] NVARCHAR(200),
    [ParentId] TEXT,
    [Depth] INTEGER,
    [SortOrder] INTEGER,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- FileRegistrationTable: files attached to registrations.
CREATE TABLE [FileRegistration] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT NOT NULL,
    [FileId] TEXT,
    [RegistrationId] TEXT,
    [MimeType] NVARCHAR(50),
    [SyncState] NVARCHAR(50),
    [CustomerPropertyId] INTEGER,
    [Created] DATE,
    [Updated] DATE,
    [Deleted] BOOLEAN,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- PermissionTable. Step 3 adds Updated.
CREATE TABLE [Permission] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] INTEGER,
    [CustomerPropertyId] INTEGER,
    [Name] NVARCHAR(200),
    UNIQUE ([Id], [CustomerPropertyId])
);

-- ProjectLevelTable. Steps 3, 11 and 14 add Updated, Active and Sync.
CREATE TABLE [ProjectLevel] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT NOT NULL,
    [CustomerPropertyId] INTEGER,
    [Description] NVARCHAR(200),
    [ParentId] TEXT,
    [Depth] INTEGER,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- RegistrationAssignedUserDaoImpl.
CREATE TABLE [RegistrationAssignedUser] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT NOT NULL,
    [RegistrationId] TEXT,
    [UserId] TEXT,
    [CustomerPropertyId] INTEGER,
    [SyncState] NVARCHAR(50),
    [Created] DATE,
    [Updated] DATE,
    [Deleted] BOOLEAN,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- RegistrationCoordinateMapper: a registration's position on a drawing. Step 5 indexes
-- RegistrationId.
CREATE TABLE [RegistrationCoordinate] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Id] TEXT NOT NULL,
    [CustomerPropertyId] INTEGER,
    [RegistrationId] TEXT,
    [FileId] TEXT,
    [X] INTEGER,
    [Y] INTEGER,
    [SyncState] NVARCHAR(50),
    [Created] DATE,
    [Updated] DATE,
    [Deleted] BOOLEAN,
    UNIQUE ([Id], [CustomerPropertyId])
);

-- SyncLogTable: one row per sync run.
CREATE TABLE [SyncLog] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [Errormessage] TEXT,
    [SyncStarted] TEXT,
    [SyncFinished] TEXT,
    [SyncCompleted] BOOLEAN
);

-- TaskGroupTable. Step 3 adds Updated. A group is known to the server by TaskId.
CREATE TABLE [TaskGroup] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [CustomerPropertyId] INTEGER,
    [BuildingPartDataId] INTEGER,
    [Identification] NVARCHAR(100),
    [Title] NVARCHAR(200),
    [Location] TEXT,
    [PlannedDateFrom] TEXT,
    [PlannedDateTo] TEXT,
    [TaskType] NVARCHAR(50),
    [ExecutionDate] TEXT,
    [StartDate] TEXT,
    [EndDate] TEXT,
    [TaskId] TEXT,
    UNIQUE ([TaskId], [CustomerPropertyId])
);

-- TaskGroupMaintenanceTaskTable: links TaskGroup._id to maintenance task ids.
CREATE TABLE [TaskGroupMaintenanceTask] (
    [_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    [TaskGroupId] INTEGER,
    [MaintenanceTaskId] TEXT,
    [CustomerPropertyId] INTEGER
);

-- Step 1 drops and recreates this view.
CREATE VIEW [RegistrationBlueprint] AS
SELECT
    r.Id AS RegistrationId,
    r.CustomerPropertyId AS CustomerPropertyId,
    r.RegistrationType AS RegistrationType,
    r.ProjectLevelId,
    r.AssignedCompanyId,
    r.SerialNumber AS SerialNumber,
    bc.FileId,
    bc.X,
    bc.Y,
    bc.SyncState AS CoordinateSyncState
FROM Registration AS r
LEFT OUTER JOIN RegistrationCoordinate AS bc
    ON r.Id = bc.RegistrationId AND (bc.Deleted = 0 OR bc.Deleted IS NULL)
WHERE r.Deleted = 0;

PRAGMA user_version = 0;
