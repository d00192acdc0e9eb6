/*
 * Makes sure the ScaleFoto preference exists and that the storage directory holds a .nomedia file.
 * Each setup step runs only when its target is missing.
 */
package app.database.migrations;

import app.data.prefs.AppFile;
import app.data.prefs.SharedPrefs;
import app.data.prefs.StorageUtils;
import app.db.Migration;

public class MediaFolderMigration extends Migration {

    @Override
    public void applyChanges() {
        ensureScaleFotoSetting();
        createNoMediaFile();
    }

    private void ensureScaleFotoSetting() {
        // Be sure to set the ScaleFoto setting
        if (!SharedPrefs.defaults.get().contains("ScaleFoto")) {
            // This runs only when no ScaleFoto value exists, so a value already stored is kept.
            new ScaleFotoPreferenceMigration().applyChanges();
        }
    }

    private void createNoMediaFile() {
        String filePath = String.format("%s/.nomedia", StorageUtils.getStorageDir());
        // StorageDirectorySetup runs its changes only when the .nomedia file is absent from the
        // storage directory.
        if (!new AppFile(filePath).exists()) {
            new StorageDirectorySetup().applyChanges();
        }
    }
}
