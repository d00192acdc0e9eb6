-- Base schema of src/main/assets/system.db (the "System" database), at user_version 0.
-- SystemDatabase's 11 migrations upgrade it on first open: step 1 adds System.Updated,
-- step 2 rebuilds System with text logos once it holds a row.
-- Rebuild the asset with:
--   rm -f src/main/assets/system.db && sqlite3 src/main/assets/system.db < src/main/schema/system.sql

-- The servers the app can log in to (AjourSystemTable). _id is the rowid that
-- SystemLogoMigration reads as RowId.
CREATE TABLE [System] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    [Name] NVARCHAR(200) NULL,
    [Url] NVARCHAR(200) NULL,
    [Address] NVARCHAR(200) NULL,
    [Phone] NVARCHAR(50) NULL,
    [SmallLogo] BLOB NULL,
    [LargeLogo] BLOB NULL
);

-- Users that have logged in on this device, per system (AuthorizedUserDao).
CREATE TABLE [User] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    [Id] TEXT NOT NULL,
    [Username] NVARCHAR(200) NOT NULL,
    [Password] NVARCHAR(200),
    [SystemId] INTEGER NOT NULL,
    [LastLogin] TEXT
);

PRAGMA user_version = 0;
