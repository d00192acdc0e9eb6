/*
 * Backs up a corrupt database file before handing it to the framework's default handler, which
 * deletes it. The backup goes to the first unused name among name.backup, name.backup2,
 * name.backup3 and so on; if copying fails, default handling is skipped and the file stays.
 */
package app.db;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import app.data.prefs.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

public class CorruptionHandler implements DatabaseErrorHandler {
  private final String directory;
  private final String databaseName;

  public CorruptionHandler(String directory, String databaseName) {
    this.directory = directory;
    this.databaseName = databaseName;
  }

  private boolean createBackup() {
    String path = directory + databaseName;
    String toPath = nextBackupPath();

    // Returns true without copying if the chosen path already exists.
    File newFile = new File(toPath);
    if (!newFile.exists()) {
      try {
        FileInputStream in = new FileInputStream(path);
        FileOutputStream out;
        try {
          out = new FileOutputStream(toPath);
        } catch (Exception e) {
          in.close();
          throw e;
        }
        FileUtils.copyStream(in, out);
      } catch (Exception e) {
        return false;
      }
    }
    return true;
  }

  /**
   * Example: with System.backup present and System.backup2 absent, the loop stops at num 2 and
   * returns the path ending in System.backup2.
   */
  private String nextBackupPath() {
    String path;
    boolean nonexistent = false;
    int num = 0;

    do {
      num++;
      String suffix = num > 1 ? Integer.toString(num) : "";
      path = String.format(Locale.getDefault(), "%s%s.backup%s", directory, databaseName, suffix);

      File newFile = new File(path);
      if (!newFile.exists()) {
        nonexistent = true;
      }
    } while (!nonexistent);

    return path;
  }

  @Override
  public void onCorruption(SQLiteDatabase db) {
    if (createBackup())
      new DefaultDatabaseErrorHandler().onCorruption(db);
  }
}
