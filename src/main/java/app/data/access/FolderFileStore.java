/*
 * Declares folder and file operations behind one contract. It covers looking up folders and
 * listing their subfolders and files, full-text style file search, and renaming, copying, removing
 * and deleting. It also covers counts and emptiness checks, plus offline-access grants, removals
 * and checks. Offline access is overloaded for both File and Folder, so each operation can be
 * asked per file or per whole folder.
 */
package app.data.access;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;
import com.dorrolin.ajourdemo.dto.SortOrder;

import java.util.List;

/**
 * Folder and file operations.
 */
public interface FolderFileStore {
    boolean isOriginalAvailable(File file);

    boolean hasOfflineAccess(File file);

    boolean isOffline(File file);

    Folder findFolder(Integer folderId, Integer customerPropertyId);

    List<Folder> listSubfolders(Folder folder, Integer customerPropertyId);

    /**
     * customerPropertyId and the ids in findFolder are boxed Integers, so callers can pass null;
     * its handling is left to the implementation.
     */
    List<File> listFiles(Folder folder, Integer customerPropertyId, SortOrder sortOrder);

    /**
     * Unlike listFiles, search takes no folder or customer property id, only the query text and
     * the sort order.
     */
    List<File> searchFiles(String query, SortOrder sortOrder);

    void removeFromFolder(File file, Folder folder);

    void renameFile(File file, String newName);

    void removeOfflineAccess(Folder folder);

    void renameFolder(Folder folder, String newName);

    boolean isUnused(File file);

    void copyFile(File file, Folder folder);

    boolean isFolderEmpty(Folder folder);

    void deleteFolder(Folder folder);

    int countFiles(Folder folder);

    void grantOfflineAccess(Folder folder);

    void removeOfflineAccess(File file);

    boolean hasOfflineAccess(Folder folder);

    int countSubfolders(Folder folder);

    void grantOfflineAccess(File file);

    boolean areOriginalsAvailable(Folder folder);
}
