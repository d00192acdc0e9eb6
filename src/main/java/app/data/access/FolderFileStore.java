package app.data.access;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;
import com.dorrolin.ajourdemo.dto.SortOrder;

import java.util.List;

/**
 * Folder and file operations. Parameters named as ids take the File or Folder model itself, not an
 * id value.
 */
public interface FolderFileStore {
    boolean isOriginalAvailable(File fileId);

    boolean hasOfflineAccess(File fileId);

    boolean isOffline(File fileId);

    Folder findFolder(Integer registrationGroupId, Integer projectId);

    List<Folder> listSubfolders(Folder folderId, Integer page);

    /**
     * page and the ids in findFolder are boxed Integers, so callers can pass null; its handling is
     * left to the implementation.
     */
    List<File> listFiles(Folder folderId, Integer page, SortOrder sortOrder);

    List<File> searchFiles(String query, SortOrder sortOrder);

    void removeFromFolder(File from, Folder to);

    void renameFile(File fileId, String newName);

    void removeOfflineAccess(Folder folderId);

    void renameFolder(Folder folderId, String newName);

    boolean isUnused(File fileId);

    void copyFile(File fileId, Folder targetFolderId);

    boolean isFolderEmpty(Folder folderId);

    void deleteFolder(Folder folder);

    int countFiles(Folder folderId);

    void grantOfflineAccess(Folder folderId);

    void removeOfflineAccess(File model);

    boolean hasOfflineAccess(Folder folderId);

    int countSubfolders(Folder folderId);

    void grantOfflineAccess(File fileId);

    boolean areOriginalsAvailable(Folder folderId);
}
