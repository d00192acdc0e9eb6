/*
 * Regroups stored file directories by system id and by the first two characters of the file Id.
 * For each File row, the file itself is renamed to Original inside its directory, and that
 * directory then moves to storage/system _id/prefix/fileId. Finally, the root named after the
 * system URL is renamed to the root named after the system id, if that target is absent.
 */
package app.database.migrations;

import android.database.Cursor;

import app.db.Migration;
import app.data.prefs.AppFile;
import app.data.prefs.Logger;
import app.data.prefs.StorageUtils;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.AjourSystem;

import java.io.File;
import java.util.Locale;

public class MoveFilesToFolders extends Migration {
    @Override
    public void applyChanges() {
        Cursor cursor = rawQuery("SELECT Id, FullPath FROM [File]", null);
        AjourSystem system = AjourApplication.getSystem();
        String storageDir = StorageUtils.getStorageDir();
        String oldRoot = String.format(Locale.getDefault(), "%s/%s", storageDir, system.getUrl());
        String newRoot = String.format(Locale.getDefault(), "%s/%d", storageDir, system.get_id());

        if (cursor.moveToFirst()) {
            do {
                String fileId = cursor.getString(0);
                String fullPath = cursor.getString(1);

                // Rows whose path lacks the lowercase /files/ segment are logged and skipped;
                // continue inside a do-while still reaches moveToNext.
                if (fullPath.indexOf("/files/") == -1) {
                    Logger.logError("FullPath indeholder ikke '/Files/' !");
                    continue;
                }

                File fullFile = new AppFile(fullPath);
                String parent = fullFile.getParent();
                File parentDir = new AppFile(parent);

                // A row whose parent directory is missing is skipped without logging.
                if (parentDir.exists()) {
                    if (fullFile.exists()) {
                        String originalPath = String.format("%s/Original", parent);
                        File originalFile = new AppFile(originalPath);
                        fullFile.renameTo(originalFile);
                    }

                    // fileId needs at least two characters, or substring throws. Example: storage
                    // S, system _id 7 and Id ab12 give the destination S/7/ab/ab12.
                    String prefix = fileId.substring(0, 2);
                    String targetPath = String.format("%s/%d/%s", storageDir, system.get_id(), prefix);
                    File targetDir = new AppFile(targetPath);
                    targetDir.mkdirs();
                    String destPath = String.format("%s/%s", targetDir, fileId);
                    parentDir.renameTo(new AppFile(destPath));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        File oldRootFile = new AppFile(oldRoot);
        File newRootFile = new AppFile(newRoot);

        // mkdirs above creates newRoot as soon as one entry moves, so this rename takes effect
        // only when no entry was moved.
        if (oldRootFile.exists() && !newRootFile.exists()) {
            oldRootFile.renameTo(newRootFile);
        }
    }
}
