/*
 * Runs one schema step in a transaction, committing only if applyChanges returns normally; any
 * exception rolls it back and propagates. The protected helpers use the database last passed to
 * migrate.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public abstract class Migration {
  private SQLiteDatabase database;

  public void migrate(SQLiteDatabase db) throws SQLiteException {
    database = db;
    db.beginTransaction();
    try {
      applyChanges();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  protected SQLiteDatabase getDatabase() {
    return database;
  }

  protected void execSql(String sql) {
    database.execSQL(sql);
  }

  protected Cursor rawQuery(String sql, String[] selectionArgs) {
    return database.rawQuery(sql, selectionArgs);
  }

  protected abstract void applyChanges();
}
