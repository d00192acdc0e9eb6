/*
 * Configures the per-user database: each instance opens a file under the name it is given, seeded
 * from the user.db asset and migrated through one fixed list. A list position is a schema version,
 * so index i takes stored version i to i + 1, and the list length, 60, is the target version that
 * BaseDatabaseHelper compares with the file's stored version.
 */
package app.db;

import android.content.Context;

import app.database.migrations.ActiveProjectLevelMigration;
import app.database.migrations.AddActiveToUser;
import app.database.migrations.AddCategoryColumns;
import app.database.migrations.AddCheckListToCategory;
import app.database.migrations.AddCheckedNoteToRegistrationCategoryCheck;
import app.database.migrations.AddCreatedByCompanyIdToRegistration;
import app.database.migrations.AddCreatedByUserIdToFile;
import app.database.migrations.AddDeletedColumnMigration;
import app.database.migrations.AddExpiredToBlueprint;
import app.database.migrations.AddFolderAssignedMigration;
import app.database.migrations.AddRegistrationRevisionMigration;
import app.database.migrations.AddRegistrationStatusMigration;
import app.database.migrations.AddSyncToProjectLevel;
import app.database.migrations.AddUpdatedColumnMigration;
import app.database.migrations.BlueprintFileViewMigration;
import app.database.migrations.BlueprintTableRebuildMigration;
import app.database.migrations.CategoryGroupRebuild;
import app.database.migrations.CategoryUpdatedMigration;
import app.database.migrations.CompanyPropertyRebuildMigration;
import app.database.migrations.CreateBlueprintFileView;
import app.database.migrations.CreateCategoryGroup;
import app.database.migrations.CreateCategoryParentIndex;
import app.database.migrations.CreateCommandTableMigration;
import app.database.migrations.CreateFileFolderTables;
import app.database.migrations.CreateFileStatus;
import app.database.migrations.CreateFolderIndexes;
import app.database.migrations.CreateForward;
import app.database.migrations.CreateForwardTableMigration;
import app.database.migrations.CreateForwardUser;
import app.database.migrations.CreatePropertyNameIndex;
import app.database.migrations.CreateRegistrationBlueprintViewMigration;
import app.database.migrations.CreateRegistrationCategoryCheck;
import app.database.migrations.CreateRegistrationCommentFileMigration;
import app.database.migrations.DescriptionTableMigration;
import app.database.migrations.DropRegistrationBlueprintViewMigration;
import app.database.migrations.FileTableRebuild;
import app.database.migrations.MaintenanceTaskRegistrationRebuildMigration;
import app.database.migrations.MoveFilesToFolders;
import app.database.migrations.NoOpMigration;
import app.database.migrations.NoOpMigrationThree;
import app.database.migrations.ProjectCategoryGroupIdMigration;
import app.database.migrations.ProjectCategoryGroupMigration;
import app.database.migrations.ProjectLevelActiveMigration;
import app.database.migrations.PropertyRebuild;
import app.database.migrations.PropertyTableRebuildMigration;
import app.database.migrations.PropertyTableRebuildMigration2;
import app.database.migrations.PropertyTimestampMigration;
import app.database.migrations.RegistrationCommentFileMigration;
import app.database.migrations.RegistrationCommentFileMigrationV2;
import app.database.migrations.RegistrationCommentRebuild;
import app.database.migrations.RegistrationCoordinateIndexMigration;
import app.database.migrations.RegistrationDefaultQueryIndexMigration;
import app.database.migrations.RegistrationHistoryIndex;
import app.database.migrations.RegistrationHistoryIndexMigration;
import app.database.migrations.RegistrationHistoryRebuild;
import app.database.migrations.RegistrationHistoryUniqueRebuild;
import app.database.migrations.RegistrationStatusMigration;
import app.database.migrations.TaskStatusDateUtcMigration;
import app.database.migrations.UpdateFileUpdatedDate;
import app.database.migrations.UpdateRegistrationCategoryCheckSyncState;

/**
 * Instances under different names share the asset, the migration list and the tag, so a listener
 * receiving tag 1 learns only that a user database reported, not which one.
 */
public class UserDatabase extends BaseDatabaseHelper {
  /**
   * Reported in every listener call; SystemDatabase uses 0, so the two can be told apart.
   */
  private static final int TAG = 1;
  /**
   * Entries run strictly in order, and a file's stored version says how many have already been
   * applied, so a new step goes at the end; inserting or removing one shifts every later index and
   * makes existing files skip or repeat steps. Example: a file at version 57 runs the entries at
   * 57, 58 and 59, that is CompanyPropertyRebuildMigration, PropertyTimestampMigration and
   * RegistrationCommentFileMigrationV2, and ends at 60. The array is static, so each Migration
   * object is shared by every UserDatabase, and its database field refers to whichever file it
   * migrated last.
   */
  private static final Migration[] MIGRATIONS = {
          new NoOpMigrationThree(),
          new CreateRegistrationBlueprintViewMigration(),
          new BlueprintFileViewMigration(),
          new AddUpdatedColumnMigration(),
          new PropertyTableRebuildMigration2(),
          new RegistrationCoordinateIndexMigration(),
          new DescriptionTableMigration(),
          new RegistrationDefaultQueryIndexMigration(),
          new RegistrationHistoryIndexMigration(),
          new AddDeletedColumnMigration(),
          new TaskStatusDateUtcMigration(),
          new ActiveProjectLevelMigration(),
          new ProjectLevelActiveMigration(),
          new NoOpMigration(),
          new AddSyncToProjectLevel(),
          new RegistrationCommentRebuild(),
          new RegistrationHistoryRebuild(),
          new RegistrationHistoryIndex(),
          new CreateForward(),
          new CreateForwardUser(),
          new MoveFilesToFolders(),
          new FileTableRebuild(),
          new AddCheckListToCategory(),
          new CreateRegistrationCategoryCheck(),
          new CreateCategoryGroup(),
          new RegistrationHistoryUniqueRebuild(),
          new CreateFileFolderTables(),
          new AddCreatedByCompanyIdToRegistration(),
          new AddExpiredToBlueprint(),
          new CreateBlueprintFileView(),
          new AddActiveToUser(),
          new AddCheckedNoteToRegistrationCategoryCheck(),
          new UpdateRegistrationCategoryCheckSyncState(),
          new CategoryGroupRebuild(),
          new PropertyRebuild(),
          new BlueprintTableRebuildMigration(),
          new CreateFileStatus(),
          new CreatePropertyNameIndex(),
          new CreateCategoryParentIndex(),
          new CreateFolderIndexes(),
          new AddCreatedByUserIdToFile(),
          new UpdateFileUpdatedDate(),
          new AddCategoryColumns(),
          new CategoryUpdatedMigration(),
          new DropRegistrationBlueprintViewMigration(),
          new AddRegistrationStatusMigration(),
          new RegistrationStatusMigration(),
          new ProjectCategoryGroupMigration(),
          new ProjectCategoryGroupIdMigration(),
          new AddFolderAssignedMigration(),
          new CreateRegistrationCommentFileMigration(),
          new CreateForwardTableMigration(),
          new CreateCommandTableMigration(),
          new AddRegistrationRevisionMigration(),
          new PropertyTableRebuildMigration(),
          new MaintenanceTaskRegistrationRebuildMigration(),
          new RegistrationCommentFileMigration(),
          new CompanyPropertyRebuildMigration(),
          new PropertyTimestampMigration(),
          new RegistrationCommentFileMigrationV2()
  };

  /**
   * name is the file name under DATABASE_DIR; the asset, list length and tag are the same for
   * every name.
   */
  public UserDatabase(Context context, String name, DatabaseListener listener) {
    // Passing MIGRATIONS.length keeps the target version in step with the list, so appending an
    // entry raises the version with no other change.
    super(context, name, "user.db", MIGRATIONS.length, listener);
  }

  @Override
  protected Migration getMigration(int index) {
    // index is a stored version below MIGRATIONS.length, since UpgradeTask stops once the version
    // reaches the length; the shared instances are returned, not new ones.
    return MIGRATIONS[index];
  }

  @Override
  protected int getTag() {
    // Called from the base constructor; the static constant is already set at that point.
    return TAG;
  }
}
