/*
 * Manages the archive of folders and files for a customer property: listing, counting, renaming,
 * linking, soft deletion and offline-access rows. Files belong to folders through FileFolder link
 * rows, so most file queries go through a subquery on that table. Deletion sets a Deleted flag and
 * a sync state instead of removing rows, and most reads filter on Deleted = 0. Offline-access
 * rows, by contrast, are inserted and physically deleted. Folder-wide operations recurse through
 * ParentId to reach every descendant.
 */
package app.data.access;

import android.content.ContentValues;

import app.data.dao.ArchiveOfflineAccessDao;
import app.data.dao.ArchiveOfflineAccessTable;
import app.data.dao.BlueprintDao2;
import app.data.dao.BlueprintDaoImpl;
import app.data.dao.FileDao;
import app.data.dao.FileFolderTable;
import app.data.dao.FileRegistrationDao;
import app.data.dao.FileRegistrationTable;
import app.data.dao.FileTable;
import app.data.dao.FolderDao;
import app.data.dao.FolderTable;
import app.data.prefs.ClassNameUtils;
import app.data.prefs.ImageKind;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.ArchiveOfflineAccess;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.FileFolder;
import com.dorrolin.ajourdemo.dto.Folder;
import com.dorrolin.ajourdemo.dto.SortOrder;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class FileRepositoryImpl extends BaseStore implements FolderFileStore {

    private final String defaultOrder = "Name COLLATE NOCASE";

    private final FolderDao folderDao;
    private final FileFolderTable fileFolderDao;
    private final FileDao fileDao;
    private final BlueprintDao2 blueprintStore;
    private final FileRegistrationDao fileAttachmentStore;
    private final ArchiveOfflineAccessDao archiveAccessStore;
    /**
     * Reports whether a stored image of a given kind exists for a file; this class asks only about
     * the Original kind.
     */
    private final FileStore fileAvailability;

    public FileRepositoryImpl() {
        this.folderDao = new FolderTable();
        this.fileFolderDao = new FileFolderTable();
        this.fileDao = new FileTable();
        this.blueprintStore = new BlueprintDaoImpl();
        this.fileAttachmentStore = new FileRegistrationTable();
        this.archiveAccessStore = new ArchiveOfflineAccessTable();
        this.fileAvailability = new FileManager();
    }

    @Override
    public List<Folder> listSubfolders(Folder parent, Integer customerPropertyid) {
        String filter;
        String[] parameters;

        // A null parent lists top-level folders; in both cases soft-deleted folders are excluded
        // and results are ordered by name.
        if (parent == null) {
            filter = "ParentId IS NULL AND CustomerPropertyId = ? AND Deleted = 0";
            parameters = QueryArgs.of(customerPropertyid);
        } else {
            filter = "ParentId = ? AND CustomerPropertyId = ? AND Deleted = 0";
            parameters = QueryArgs.of(parent.getId(),customerPropertyid);
        }

        return folderDao.queryColumns(filter, parameters, "Name");

    }

    @Override
    public boolean isFolderEmpty(Folder folder) {
        // Only non-deleted files linked to this property and non-deleted direct subfolders count,
        // so a folder whose children are all soft-deleted reports empty.
        return (countFiles(folder) == 0) && (countSubfolders(folder) == 0);
    }

    @Override
    public void deleteFolder(Folder folder) {

        // Children are deleted depth-first before the folder itself, so every descendant's links
        // and files are flagged; subfolders that are already deleted are not visited again.
        List<Folder> subFolders = listSubfolders(folder, folder.getCustomerPropertyId());
        for (Folder subFolder : subFolders) {
            deleteFolder(subFolder);
        }

        // The folder's FileFolder links and the files they point to are flagged in bulk before the
        // folder row itself is saved.
        markFolderDeleted(folder);

        folder.setDeleted(true);
        folder.setUpdated();
        markEntityUpdated(folder);

        folderDao.update(folder);
    }

    @Override
    public int countFiles(Folder folder) {
        // A file counts only if both its link and its own row are not deleted and the link belongs
        // to the folder's customer property.
        String filter = "Id In (SELECT FileId From FileFolder WHERE FolderId = ? AND CustomerPropertyId = ? AND Deleted = 0) AND Deleted = 0";
        String[] parameters = QueryArgs.of(folder.getId(), folder.getCustomerPropertyId());

        return fileDao.countRows("Id", filter, parameters);
    }

    @Override
    public void grantOfflineAccess(Folder folder) {
        // Inserts a row for the folder, then one for every file linked to it, then recurses into
        // every subfolder; these queries check neither Deleted nor property, so soft-deleted
        // children also get rows.
        ArchiveOfflineAccess offlineArchiveLink = new ArchiveOfflineAccess();
        offlineArchiveLink.setCustomerPropertyId(folder.getCustomerPropertyId());
        offlineArchiveLink.setFolderId(folder.getId());

        archiveAccessStore.insert(offlineArchiveLink);

        List<File> fileList = fileDao.queryWithColumns("Id IN (SELECT FileId FROM FileFolder WHERE FolderId = ?)", new String[]{folder.getId().toString()});

        for (File file : fileList) {
            grantOfflineAccess(file);
        }

        for (Folder subfolder : folderDao.queryWithColumns("ParentId = ?", new String[]{folder.getId().toString()})) {
            grantOfflineAccess(subfolder);
        }
    }

    @Override
    public boolean hasOfflineAccess(Folder folder) {
        String where = "CustomerPropertyId = ? AND FolderId = ? AND Deleted = 0";
        String[] args = QueryArgs.of(folder.getCustomerPropertyId(), folder.getId());

        // Any non-deleted access row for this folder and property means true.
        long occurrenceCount = archiveAccessStore.countRows("*", where, args);
        return occurrenceCount > 0;
    }

    @Override
    public int countSubfolders(Folder folder) {
        String where = "ParentId = ? AND CustomerPropertyId = ? AND Deleted = 0";
        String[] args = QueryArgs.of(folder.getId(),folder.getCustomerPropertyId());

        return folderDao.countRows("Id",where, args);
    }

    @Override
    public boolean areOriginalsAvailable(Folder folder) {
        // Checks the folder's non-deleted files in alphabetical order and stops at the first one
        // without a local original; an empty folder returns true.
        List<File> files = listFiles(folder, folder.getCustomerPropertyId(), SortOrder.Alphabetical);

        for (File f : files) {
            if (!isOriginalAvailable(f)) return false;
        }

        return true;
    }

    @Override
    public void removeOfflineAccess(File file) {
        String where = "FileId = ?";
        String[] args = QueryArgs.of(file.getId());

        // Physically deletes every access row for the file, whatever its property.
        archiveAccessStore.delete(where, args);
    }

    @Override
    public boolean isUnused(File file) {
        String[] args = QueryArgs.of(file.getId());
        // A file is in use if any non-deleted blueprint or any non-deleted registration attachment
        // references it; a positive blueprint count returns at once, so attachments are counted
        // only when no blueprint uses the file.
        int bnbrOccurances = blueprintStore.countRows("Id", "FileId = ? AND Deleted = 0", args);
        if (bnbrOccurances > 0) {
            return false;
        }
        int rnbrOccurances = fileAttachmentStore.countRows("Id", "FileId = ? AND Deleted = 0", args);

        return rnbrOccurances <= 0;
    }

    @Override
    public boolean isOriginalAvailable(File file) {
        return fileAvailability.isAvailableFor(file, ImageKind.Original);
    }

    @Override
    public boolean hasOfflineAccess(File file) {
        String where = "CustomerPropertyId = ? AND FileId = ? AND Deleted = 0";
        String[] args = QueryArgs.of(file.getCustomerPropertyId(), file.getId());

        long c = archiveAccessStore.countRows("*", where, args);
        return c > 0;
    }

    private void markFolderDeleted(Folder folder) {
        // One set of values stamps Deleted, the Updated sync state and the current time, first on
        // the links and then on the linked files. The file update's subquery selects by FolderId
        // without testing Deleted, so it still matches the links just flagged. Unlike
        // markEntityUpdated, this forces Updated whatever the previous sync state was.
        ContentValues cv = new ContentValues();
        cv.put("Deleted", true);
        cv.put("SyncState", SyncState.Updated.name());
        cv.put("Updated", DateTime.now().toString());

        String filter = String.format("FolderId = ?");
        String[] parameters = QueryArgs.of(folder.getId());

        fileFolderDao.updateValues(cv, filter, parameters);
        fileDao.updateValues(cv, "Id IN (SELECT FileId FROM FileFolder WHERE FolderId = ?)", parameters);
    }

    @Override
    public void copyFile(File file, Folder folder) {
        // Copying only adds a new FileFolder link to the same file id, so one file row then
        // appears in both folders.
        FileFolder ff = new FileFolder();
        ff.setFileId(file.getId());
        ff.setFolderId(folder.getId());
        ff.setCustomerPropertyId(file.getCustomerPropertyId());
        fileFolderDao.insert(ff);
    }

    @Override
    public void grantOfflineAccess(File file) {
        ArchiveOfflineAccess offlineArchiveLink = new ArchiveOfflineAccess();
        offlineArchiveLink.setCustomerPropertyId(file.getCustomerPropertyId());
        offlineArchiveLink.setFileId(file.getId());

        archiveAccessStore.insert(offlineArchiveLink);
    }

    @Override
    public List<File> listFiles(Folder folder, Integer customerPropertyId, SortOrder order) {
        // A null folder yields an empty list without querying.
        if (folder == null) {
            return new ArrayList<File>();
        }

        List<File> fileList;

        String[] parameters = QueryArgs.of(folder.getId(),customerPropertyId);

        String sortOrder;

        // Alphabetical sorts by name case-insensitively, Size sorts by Length, and any other value
        // sorts by Created.
        switch (order) {
            case Alphabetical:
                sortOrder = "Name COLLATE NOCASE";
                break;
            case Size:
                sortOrder = "Length";
                break;
            default:
                sortOrder = "Created";
                break;
        }
        fileList = fileDao.queryColumns(
                "Id In (SELECT FileId From FileFolder WHERE FolderId = ? AND CustomerPropertyId = ? AND Deleted = 0) AND Deleted = 0",
                parameters,
                sortOrder);

        return fileList;
    }

    @Override
    public boolean isOffline(File file) {
        // Only the first non-deleted link's folder is checked, so a file in several folders is
        // judged by whichever link the query returns first; a file with no link is never offline.
        List<Integer> folderIds = fileFolderDao.queryAs("FileId = ? AND Deleted = 0", QueryArgs.of(file.getId()), "FolderId", Integer.class);

        if (folderIds.size() == 0) {
            return false;
        }
        Integer folderId = folderIds.get(0);
        String filter = "CustomerPropertyId = ? AND FolderId = ? AND Deleted = 0";
        String[] args = QueryArgs.of(file.getCustomerPropertyId(), folderId);

        long c = archiveAccessStore.countRows("*", filter, args);

        return c > 0;
    }

    /**
     * Deleted folders are not filtered out.
     */
    @Override
    public Folder findFolder(Integer folderId, Integer customerPropertyid) {
        String filter = "Id = ? AND CustomerPropertyId = ?";
        String[] parameters = QueryArgs.of(folderId,customerPropertyid);
        return folderDao.findFirstWithColumns(filter, parameters);
    }

    @Override

    public List<File> searchFiles(String keyword, SortOrder order) {
        List<File> fileList;

        // Wraps the keyword in % wildcards for LIKE, so "plan" matches "floorplan.pdf"; any % or _
        // inside the keyword also acts as a wildcard.
        String for_ = String.format("%%%s%%",keyword);

        String[] filterParams = QueryArgs.of(for_);

        String sortOrder;

        switch (order) {
            case Alphabetical:
                sortOrder = "Name COLLATE NOCASE";
                break;
            case Size:
                sortOrder = "Length";
                break;
            default:
                sortOrder = "Created";
                break;
        }

        // The search spans all customer properties and requires only that some FileFolder link
        // exists, whether or not that link is deleted.
        fileList = fileDao.queryColumns(
                "Name LIKE ? AND Deleted = 0 AND Id IN (SELECT FileId From FileFolder)",
                filterParams,
                sortOrder);

        return fileList;
    }

    @Override
    public void renameFile(File file, String newName) {
        file.setName(String.format("%s.%s", newName, ClassNameUtils.getSimpleName(file.getName())));
        file.setUpdated();
        // The file moves from Synced to Updated before its row is written, so the rename is picked
        // up as a change.
        markEntityUpdated(file);
        fileDao.update(file);
    }

    @Override
    public void renameFolder(Folder folder, String newName) {
        folder.setName(newName);
        folder.setUpdated();
        markEntityUpdated(folder);
        folderDao.update(folder);
    }

    @Override
    public void removeFromFolder(File file, Folder folder) {
        // A null folder is a no-op; otherwise a non-deleted FileFolder link for this file and
        // folder pair is expected to exist.
        if (folder == null) return;

        String[] filterParams = QueryArgs.of(file.getId(), folder.getId());
        FileFolder ff = fileFolderDao.findFirstWithColumns("FileId = ? AND FolderId = ? AND Deleted = 0", filterParams);

        ff.setDeleted(true);
        ff.setUpdated();
        markEntityUpdated(ff);

        fileFolderDao.update(ff);
    }

    /**
     * Deletes the folder's offline-access rows, then each linked file's rows through its overload,
     * then recurses into every subfolder.
     */
    @Override
    public void removeOfflineAccess(Folder folder) {
        archiveAccessStore.delete("FolderId = ? AND CustomerPropertyId = ?", QueryArgs.of(folder.getId(),folder.getCustomerPropertyId()));

        for (File file : fileDao.queryWithColumns("Id IN (SELECT FileId FROM FileFolder WHERE FolderId = ?)", new String[]{folder.getId().toString()})) {
            removeOfflineAccess(file);
        }

        for (Folder f : folderDao.queryWithColumns("ParentId = ?", new String[]{folder.getId().toString()})) {
            removeOfflineAccess(f);
        }
    }
}
