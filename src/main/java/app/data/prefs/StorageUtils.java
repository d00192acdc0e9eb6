/*
 * Picks a directory for app storage from the app-specific external files directories, falling back
 * to internal files storage. The first choice is saved in the primary SharedPrefs, so later calls
 * reuse it even if free space changes.
 */
package app.data.prefs;

import androidx.core.content.ContextCompat;

import com.dorrolin.ajourdemo.application.AjourApplication;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

public class StorageUtils {

    public static String getLargestStorageDir(){
        Collection<StorageVolume> col = listStorageVolumes();
        // Collections.max relies on StorageVolume.compareTo. The collection is never empty because
        // internal storage is added when no external root exists, so max does not throw.
        StorageVolume largestVolume = Collections.max(col);
        return largestVolume.getPath();
    }

    public static String getStorageDir(){
        final String STORAGE_DIR = "StorageDir";
        String storageDir = SharedPrefs.Companion.primary().getStringValue(STORAGE_DIR);
        // A null stored value means no directory has been chosen yet.
        if(storageDir == null){
            storageDir = getLargestStorageDir();
            SharedPrefs.Companion.primary().putString(STORAGE_DIR, storageDir);
        }
        return storageDir;
    }

    private static Collection<StorageVolume> listStorageVolumes(){

        LinkedHashSet<StorageVolume> availableVolumes = new LinkedHashSet<>();

        // external storage
        File externalFilesRoots[] = ContextCompat.getExternalFilesDirs(AjourApplication.getContext(), null);
        // getExternalFilesDirs returns null entries for volumes that are not currently available,
        // hence the check.
        for(File externalFilesRoot : externalFilesRoots) {
            if(externalFilesRoot != null)
                availableVolumes.add(new StorageVolume(externalFilesRoot));
        }

        // internal storage, where no external volume is there
        if (availableVolumes.isEmpty())
            availableVolumes.add(new StorageVolume(AjourApplication.getContext().getFilesDir()));

        return availableVolumes;
    }
}
