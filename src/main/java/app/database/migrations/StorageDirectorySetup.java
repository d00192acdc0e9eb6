/*
 * Makes sure the storage directory exists and holds a .nomedia file. applyChanges sets the path
 * first, and both helpers rely on it.
 */
package app.database.migrations;

import app.db.Migration;
import app.data.prefs.AppFile;
import app.data.prefs.Logger;
import app.data.prefs.StorageUtils;

import java.io.File;
import java.io.IOException;

public class StorageDirectorySetup extends Migration {

    /**
     * Set in applyChanges; both helpers read it, so they must run after it is set.
     */
    private String storagePath;

    private void createNoMediaFile() {
        String noMediaPath = String.format("%s/.nomedia", storagePath);
        File noMediaFile = new AppFile(noMediaPath);
        boolean success = false;

        try {
            // createNewFile returns false when the file already exists, so a rerun logs the info
            // message too.
            success = noMediaFile.createNewFile();
        } catch (IOException e) {
            Logger.logException(e);
        }

        if(!success) {
            Logger.logInfo(String.format("Could not create .nomedia-file: %s", noMediaPath));
        }
    }

    private void createStorageDirectory() {
        File directory = new AppFile(storagePath);

        if(!directory.exists()) {
            // mkdirs also creates missing parents; failure is only logged, and createNoMediaFile
            // still runs.
            boolean success = directory.mkdirs();

            if(!success)
                Logger.logInfo(String.format("Could not create storage directory: %s", storagePath));
        }
    }

    @Override
    public void applyChanges() {
        this.storagePath = StorageUtils.getStorageDir();

        createStorageDirectory();
        createNoMediaFile();
    }
}
