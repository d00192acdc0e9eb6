/*
 * Names the system database file, its asset and its migration list; the list's length is the
 * target version, and index i moves stored version i to i + 1.
 */
package app.db;

import android.content.Context;

import app.database.migrations.AddSystemUpdatedMigration;
import app.database.migrations.CustomerUrlMigration;
import app.database.migrations.EmptyMigration;
import app.database.migrations.ListFilterPrefsMigration;
import app.database.migrations.MediaFolderMigration;
import app.database.migrations.NoOpMigrationTwo;
import app.database.migrations.ReverseCustomerUrlMigration;
import app.database.migrations.ScaleFotoPreferenceMigration;
import app.database.migrations.StorageDirectorySetup;
import app.database.migrations.SystemLogoMigration;
import app.database.migrations.SystemUrlMigration;

public class SystemDatabase extends BaseDatabaseHelper {
  /**
   * Passed in listener calls to tell this database from UserDatabase, which uses 1.
   */
  private static final int TAG = 0;
  /**
   * Order is the version order: with 11 entries the target is 11, so an asset at version 9 runs
   * ListFilterPrefsMigration then ReverseCustomerUrlMigration.
   */
  private static final Migration[] MIGRATIONS = {
      new NoOpMigrationTwo(),
      new AddSystemUpdatedMigration(),
      new SystemLogoMigration(),
      new ScaleFotoPreferenceMigration(),
      new EmptyMigration(),
      new StorageDirectorySetup(),
      new MediaFolderMigration(),
      new SystemUrlMigration(),
      new CustomerUrlMigration(),
      new ListFilterPrefsMigration(),
      new ReverseCustomerUrlMigration()
  };

  public SystemDatabase(Context context, DatabaseListener listener) {
    super(context, "System", "system.db", MIGRATIONS.length, listener);
  }

  @Override
  protected Migration getMigration(int index) {
    return MIGRATIONS[index];
  }

  @Override
  protected int getTag() {
    return TAG;
  }
}
