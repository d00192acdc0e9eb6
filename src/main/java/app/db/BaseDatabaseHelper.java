/*
 * Opens an SQLite file seeded from a bundled asset and moves its schema forward with numbered
 * migrations. openDatabase copies the asset when no file opens, opens it read-write with
 * write-ahead logging and, if a listener is set, starts UpgradeTask. UpgradeTask applies one
 * Migration per stored version in the background, then reports start, finish or failure, and
 * afterwards onReady, to the listener on the main thread.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import app.data.prefs.FileUtils;
import app.data.prefs.Logger;
import app.sync.exception.DataSyncException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Joined to databaseName with no separator, so it must end with a slash.
     */
    public static String DATABASE_DIR = "/data/data/com.dorrolin.ajourdemo/databases/";

    /**
     * Returns the step from stored version v to v + 1; it is called for each v from the stored
     * version up to version - 1.
     */
    protected abstract Migration getMigration(int version);

    /**
     * Called from the constructor, before subclass instance fields are set, so it should return a
     * constant.
     */
    protected abstract int getTag();


    /*
     * Android API implementations
     */

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {

    }

    /*
     * Public methods
     */

    public BaseDatabaseHelper(Context context, String databaseName, String asset, int version, DatabaseListener listener) {
        super(context, databaseName, null, version);
        this.context = context;
        this.databaseName = databaseName;
        this.assetName = asset;
        this.version = version;
        this.listener = listener;
        this.tag = getTag();
    }

    private int version;

    /**
     * Closes the handle from openDatabase, then the helper's own; copyDatabase needs the latter to
     * free the file.
     */
    @Override
    public synchronized void close() {
        if(database != null)
            database.close();
        super.close();
    }

    public SQLiteDatabase openDatabase() throws DataSyncException{
        boolean databaseIsNew = !(databaseExists());
        if(databaseIsNew){
            this.copyDatabase();
        }
        // Opened by path, not through getWritableDatabase, so the helper's empty onCreate and
        // onUpgrade are bypassed.
        database = SQLiteDatabase.openDatabase(DATABASE_DIR + databaseName, null, SQLiteDatabase.OPEN_READWRITE, new CorruptionHandler(DATABASE_DIR, databaseName));
        database.enableWriteAheadLogging();
        // Without a listener no migrations run and the database stays at its stored version;
        // otherwise they run after this method returns, so callers wait for onReady.
        if (listener != null) {
            new UpgradeTask(databaseIsNew).execute(database);
        }

        return database;

    }

    private final Context context;

    private SQLiteDatabase database;
    private String databaseName;
    private String assetName;

    private int tag;
    private DatabaseListener listener;


    public class UpgradeTask extends AsyncTask<SQLiteDatabase, UpgradeState, Boolean> {
        /**
         * True when the file was just copied from the asset; every listener callback carries it.
         */
        private boolean initial;

        public UpgradeTask(boolean initial) {
            this.initial = initial;
        }

        @Override
        protected Boolean doInBackground(SQLiteDatabase... databases) {
            if (databases != null && databases.length > 0) {
                SQLiteDatabase database = databases[0];
                // For a fresh copy this is the asset's user_version, since the copy replaced the
                // framework-created file.
                int oldV = database.getVersion();

                int newV = version;
                // Example: with stored version 9 and target 11, a start state is published,
                // migrations 9 and 10 run, the stored version becomes 10 then 11, and a finish
                // state follows. Equal versions publish nothing.
                if (oldV != newV) {
                    if(initial) {
                        publishProgress(UpgradeState.WILL_INITIAL_UPGRADE);
                    } else {
                        publishProgress(UpgradeState.WILL_UPGRADE);
                    }
                    while (oldV < newV) {
                        Migration migration = getMigration(oldV);
                        try {
                            migration.migrate(database);
                        } catch (Exception e) {
                            Logger.recordException(String.format(Locale.getDefault(), "\n patch ERROR: %s", UpgradeTask.class.getSimpleName()), e);
                            if(initial){
                                publishProgress(UpgradeState.DID_INITIAL_UPGRADE_FAIL);
                            } else {
                                publishProgress(UpgradeState.DID_UPGRADE_FAIL);
                            }
                            // The stored version stays at the last step that succeeded, so the
                            // next open resumes at the failed step; false also withholds onReady.
                            return false;
                        }
                        oldV++;
                        // Written per step so progress survives a later failure.
                        database.setVersion(oldV);
                    }
                    if(initial) {
                        publishProgress(UpgradeState.DID_INITIAL_UPGRADE);
                    } else {
                        publishProgress(UpgradeState.DID_UPGRADE);
                    }
                }
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(UpgradeState... args) {
            // Each publishProgress call here sends one state, so only the first is read.
            if(listener != null && args != null && args.length > 0) {
                switch (args[0]) {
                    case WILL_UPGRADE:
                        listener.onUpgradeStarted(tag, false);
                        break;
                    case DID_UPGRADE:
                        listener.onUpgradeFinished(tag, false);
                        break;
                    case WILL_INITIAL_UPGRADE:
                        listener.onUpgradeStarted(tag, true);
                        break;
                    case DID_INITIAL_UPGRADE:
                        listener.onUpgradeFinished(tag, true);
                        break;
                    case DID_UPGRADE_FAIL:
                        listener.onUpgradeFailed(tag, false);
                        break;
                    case DID_INITIAL_UPGRADE_FAIL:
                        listener.onUpgradeFailed(tag, true);
                        break;
                }
            }
        }

        /**
         * After a failure the listener has already had onUpgradeFailed and gets no onReady.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                notifyReady();
            }
        }
    }

    enum UpgradeState {
        WILL_UPGRADE,
        DID_UPGRADE,
        WILL_INITIAL_UPGRADE,
        DID_INITIAL_UPGRADE,
        DID_UPGRADE_FAIL,
        DID_INITIAL_UPGRADE_FAIL
    }

    /**
     * Any SQLiteException on a read-only open counts as a missing file; the handle is closed at
     * once.
     */
    private boolean databaseExists(){
        SQLiteDatabase database = null;
        try{
            String myPath = DATABASE_DIR + databaseName;
            database = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY, new CorruptionHandler(DATABASE_DIR, databaseName));

        }catch(SQLiteException se){
            Logger.logInfo("Couldn't find database");
        }
        if(database != null){
            database.close();
        }

        return database != null;
    }

    private void notifyReady(){
        if(listener != null) listener.onReady(tag);
    }

    private void copyFromAssets() throws IOException {

        InputStream myInput = context.getAssets().open(assetName);
        String outFileName = DATABASE_DIR + databaseName;
        OutputStream myOutput;
        try {
            myOutput = new FileOutputStream(outFileName);
        } catch (IOException e) {
            myInput.close();
            throw e;
        }
        FileUtils.copyStream(myInput, myOutput);
    }

    private void copyDatabase() throws DataSyncException{
        // Let the framework create the database file and folder before overwriting it
        this.getReadableDatabase();
        // Frees the handle so the asset can be written over the file.
        this.close();

        try {
            this.copyFromAssets();

        } catch (IOException e) {
            Logger.logError("Error copying database");
            throw new DataSyncException("Error copying database");

        }


    }
}
