package app.data.access;

import android.net.Uri;

import app.data.prefs.ImageKind;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.enums.FileContentState;

import java.util.UUID;

/**
 * File storage contract. Several operations take an ImageKind, so availability, path and kind
 * creation are asked per kind.
 */
public interface FileStore extends StoreBase {
    File createFileFromUri(Uri uri, String mimeType, Integer customerPropertyId);

    File createFileForMimeType(String mimeType, Integer customerPropertyId);

    File createFile(String displayName, String mimeType, int customerPropertyId);

    /**
     * The trailing strings name the columns to load.
     */
    File findFile(UUID fileId, String... columns);

    void clearContentState(File file);

    void deleteKind(File file, ImageKind imageKind);

    void setContentState(File file, FileContentState fileContentState);

    File duplicateFile(File file);

    boolean isAvailableFor(File file, ImageKind imageKind);

    ImageKind getFileAccess(File file);

    String getFilePath(File file, ImageKind imageKind);

    void deleteFile(File file);

    void createKind(File file, ImageKind imageKind);

    void updateLength(File file);

    void deleteFileById(UUID uuid);

    String getFileName(File file);

    void refreshFile(UUID fileId);
}
