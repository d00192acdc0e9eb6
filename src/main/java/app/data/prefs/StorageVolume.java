/*
 * Wraps a directory with its canonical path and its free bytes as reported by StatFs. A path that
 * cannot be canonicalised or does not exist marks the volume unavailable with 0 bytes. The
 * ordering ranks available volumes above unavailable ones and then by free space, so max picks the
 * roomiest usable volume.
 */
package app.data.prefs;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;

public class StorageVolume implements Comparable<StorageVolume> {
    private String path;
    private boolean unavailable;
    private long availableBytes;

    StorageVolume(File file) {
        if (file != null) {
            try {
                setPath(file.getCanonicalPath());
            } catch (IOException e) {
                unavailable = true;
            }
        }
    }

    private void setPath(String path) {
        File file = new File(path);
        unavailable = unavailable | !file.exists();
        this.path = path;
        if (unavailable) {
            availableBytes = 0;
            return;
        }
        StatFs statFs = new StatFs(path);
        // The block count is cast to long before multiplying, so the product does not overflow
        // int. For example, 1,000,000 blocks of 4,096 bytes give 4,096,000,000.
        availableBytes = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    private long getAvailableBytes() {
        return availableBytes;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int compareTo(StorageVolume o) {
        if (o.unavailable) return 1;
        if (unavailable) return -1;
        return o.getAvailableBytes() - getAvailableBytes() > 0L ? -1 : 1;
    }
}
