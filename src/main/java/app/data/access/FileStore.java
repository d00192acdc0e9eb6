package app.data.access;

import android.net.Uri;

import app.data.prefs.ImageKind;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.enums.FileContentState;

import java.util.UUID;

/**
 * File storage contract. Several operations take an ImageKind, so availability, path and detaching
 * are asked per kind. createFileFromUri takes an Integer user id while other ids here are UUIDs.
 */
public interface FileStore extends StoreBase {
    File createFileFromUri(Uri uri, String name, Integer userId);

    File createFileForMimeType(String mimeType, Integer customerPropertyId);

    File createFile(String filename, String checksum, int size);

    /**
     * The trailing strings name the columns to load.
     */
    File findFile(UUID fileId, String... columns);

    void clearContentState(File fileId);

    void deleteKind(File fileId, ImageKind imageKind);

    void setContentState(File fileId, FileContentState fileContentState);

    File duplicateFile(File fileId);

    boolean isAvailableFor(File fileId, ImageKind imageKind);

    ImageKind getFileAccess(File fileId);

    String getFilePath(File fileId, ImageKind imageKind);

    void deleteFile(File fileId);

    void createKind(File fileId, ImageKind imageKind);

    void updateLength(File fileId);

    void deleteFileById(UUID uuid);

    String getFileName(File file);

    void refreshFile(UUID fileId);
}
