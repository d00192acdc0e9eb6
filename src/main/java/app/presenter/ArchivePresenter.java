/*
 * Drives the archive list screen: it keeps the open property, folder, search text and sort order,
 * and rebuilds the rows through reload after each change. reload fills items and the view's
 * entries together, so one row position indexes both. A file that is not on the device is
 * downloaded before it is opened or shared, and the requested action waits in pendingAction until
 * the download callback runs. In save mode the user picks a property, then a folder, and
 * saveSharedFile stores the shared content there. The browsing position survives recreation
 * through onSaveState and restore.
 */
package app.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;

import app.data.access.FileManager;
import app.data.access.FileRepositoryImpl;
import app.data.access.FileStore;
import app.data.access.FolderFileStore;
import app.data.access.Permissions;
import app.data.dao.PropertyTable;
import app.data.prefs.FileOpener;
import app.data.prefs.FilePermissions;
import app.data.prefs.ImageKind;
import app.download.DownloadCallback;
import app.download.FileDownloadService;
import app.ui.presenter.view.ListView2;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.dto.SortOrder;
import com.dorrolin.ajourdemo.sync.SyncState;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.BimActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.FileDialogState;
import com.dorrolin.ajourdemo.ui.viewmodels.FileEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * File archive of one property: browses folders, opens, shares, renames, deletes and marks items
 * for offline access. Started with a shared file (ACTION_SEND) it instead lets the user pick a
 * property and folder to save that file into.
 * Input dialog codes: 1 search, 2 rename. Confirm dialog codes: 1 delete file, 2 delete folder,
 * 3/4 remove/allow offline access for a file, 5/6 the same for a folder.
 */
public class ArchivePresenter extends BasePresenter<ListView2> implements ScheduleView {

    /**
     * What happens to a file once its content is available on the device.
     */
    enum PendingAction {
        Open,
        Share
    }

    /**
     * Receives one archive item, either a file or a folder.
     */
    interface ItemCallback {
        /**
         * visit calls this overload or the Folder one by the item's runtime type; a null or any
         * other object calls neither.
         */
        void accept(File file);

        void accept(Folder folder);
    }

    /**
     * Matched in onActivityResult, so that returning from SyncActivity reloads the property and
     * the list.
     */
    private static final int REQUEST_SYNC = 1;
    /**
     * Passed to showNotification and compared in onMessageAction to tell a search entry from a
     * rename entry.
     */
    private static final int INPUT_SEARCH = 1;
    private static final int INPUT_RENAME = 2;

    /**
     * Stays null when the save-mode constructor returns early because no user is signed in.
     */
    FolderFileStore fileRepo;
    /**
     * Null means the property's top level, where no up row is shown and a shared file cannot be
     * saved.
     */
    Folder currentFolder;

    private FileStore fileStore;
    private FilePermissions accessPolicy;
    /**
     * Null in save mode until selectProperty sets it; when it is null, reload lists no folders or
     * files.
     */
    private Integer propertyId;
    private Property property;
    private String searchText;
    /**
     * Its ordinal is written to the saved state and also selects the highlighted sort option in
     * the list state.
     */
    private SortOrder sortOrder;
    /** Rows shown in the list: null for the "up" row, otherwise a Folder or a File. */
    private List<Object> items;
    /** The item whose action menu was opened last. */
    private Object selectedItem;
    /** A shared file waiting to be saved; null when browsing. */
    private Uri sharedUri;
    private String sharedMimeType;
    private List<Property> properties;
    private File pendingFile;
    private PendingAction pendingAction;

    public ArchivePresenter(ListView2 view, Integer propertyId, Bundle savedInstanceState) {
        super(view, savedInstanceState);
        this.fileRepo = new FileRepositoryImpl();
        this.fileStore = new FileManager();
        this.accessPolicy = new FilePermissions();
        this.items = new ArrayList<>();
        this.sortOrder = SortOrder.Alphabetical;
        this.propertyId = propertyId;
        // Runs after the defaults are set, so saved values override them, and after fileRepo is
        // made, because restore looks up the saved folder through it.
        restore(savedInstanceState);
    }

    public ArchivePresenter(ListView2 view, Uri sharedUri, String mimeType, Bundle savedInstanceState) {
        super(view, savedInstanceState);
        // A shared file can only be stored for a signed-in user; the screen closes otherwise,
        // before the file stores are made (they need the signed-in system).
        if (AjourApplication.getCurrentUser() == null) {
            showToast(R.string.archive_login_required);
            finishView();
            return;
        }
        this.fileRepo = new FileRepositoryImpl();
        this.fileStore = new FileManager();
        this.accessPolicy = new FilePermissions();
        this.items = new ArrayList<>();
        this.sortOrder = SortOrder.Alphabetical;
        this.sharedUri = sharedUri;
        this.sharedMimeType = mimeType;
        restore(savedInstanceState);
    }

    private void restore(Bundle state) {
        if (state == null)
            return;
        // Checked first because getInt would give 0 for a missing key; onSaveState writes the key
        // only when a property was set.
        if (state.containsKey("Archive.PropertyId"))
            propertyId = state.getInt("Archive.PropertyId");
        searchText = state.getString("Archive.SearchText");
        // A missing key gives ordinal 0; any stored value is the ordinal that onSaveState wrote.
        sortOrder = SortOrder.values()[state.getInt("Archive.SortOrder", 0)];
        // The folder can only be looked up once a property id is known, either from the
        // constructor or from the saved state.
        if (propertyId != null && state.containsKey("Archive.FolderId"))
            currentFolder = fileRepo.findFolder(state.getInt("Archive.FolderId"), propertyId);
    }

    /**
     * Saves the browsing position (AjourActivity hands its outgoing state here).
     */
    @Override
    public void onSaveState(Bundle outState) {
        if (propertyId != null)
            outState.putInt("Archive.PropertyId", propertyId);
        if (currentFolder != null)
            outState.putInt("Archive.FolderId", currentFolder.getId());
        // A null search text is stored as null, so after restore no search is active.
        outState.putString("Archive.SearchText", searchText);
        outState.putInt("Archive.SortOrder", sortOrder.ordinal());
    }

    // ---------------------------------------------------------------------------------------------
    // Loading

    private boolean isSaveMode() {
        // Save mode depends only on the shared Uri, which only the second constructor sets.
        return sharedUri != null;
    }

    private void loadProperty() {
        property = propertyId == null ? null : new PropertyTable().findById(propertyId, new String[0]);
    }

    /**
     * Initial load. In save mode without a chosen property, the user picks one first.
     */
    @Override
    public void onViewCreated() {
        // Names are added in the order of properties, so a list index coming back from the view
        // maps to the same Property in selectProperty.
        if (isSaveMode() && propertyId == null) {
            properties = new PropertyTable().queryByFilter(new Permissions().permissionQuery("Property.Id"), "Name");
            List<String> names = new ArrayList<>();
            for (Property p : properties)
                names.add(p.getName());
            getView().showList(names);
            return;
        }
        loadProperty();
        reload();
    }

    /**
     * Property picked from the list shown by onViewCreated.
     */
    @Override
    public void selectProperty(int index) {
        // Indexes from before the list was loaded, or outside it, are ignored.
        if (properties == null || index < 0 || index >= properties.size())
            return;
        propertyId = properties.get(index).getId();
        // Cleared because folders belong to one property and would not match the newly picked one.
        currentFolder = null;
        loadProperty();
        reload();
    }

    /**
     * Builds a fresh items list; for example, inside a folder with 2 subfolders and 3 files it
     * holds null, the 2 folders, then the 3 files, giving 6 rows. A non-empty search replaces the
     * folder listing entirely.
     */
    private void reload() {
        items = new ArrayList<>();
        List<FileEntry> entries = new ArrayList<>();

        if (searchText != null && !searchText.isEmpty()) {
            for (File file : fileRepo.searchFiles(searchText, sortOrder)) {
                items.add(file);
                entries.add(fileEntry(file));
            }
        } else if (propertyId != null) {
            if (currentFolder != null) {
                items.add(null);
                entries.add(upEntry());
            }
            for (Folder folder : fileRepo.listSubfolders(currentFolder, propertyId)) {
                items.add(folder);
                entries.add(folderEntry(folder));
            }
            for (File file : fileRepo.listFiles(currentFolder, propertyId, sortOrder)) {
                items.add(file);
                entries.add(fileEntry(file));
            }
        }

        // The directory field gets the property name, fileName the folder path, extensions the
        // sort labels and maxSelection the selected sort index.
        FileDialogState state = new FileDialogState();
        state.setDirectory(property != null ? property.getName() : "");
        state.setFileName(folderPath(currentFolder));
        state.setSearchText(searchText);
        state.setEntries(entries);

        // setSortOrder turns the picked index straight into SortOrder.values()[index], so these
        // labels have to follow the order of the SortOrder constants.
        List<String> sortOptions = new ArrayList<>();
        sortOptions.add(getString3(R.string.archive_order_name));
        sortOptions.add(getString3(R.string.archive_order_size));
        sortOptions.add(getString3(R.string.archive_order_date));
        state.setExtensions(sortOptions);
        state.setMaxSelection(sortOrder.ordinal());

        state.setMode(isSaveMode() ? FileDialogState.FileDialogMode.SaveFile : FileDialogState.FileDialogMode.Browse);
        // A shared file is saved into a folder, so saving needs one to be open.
        state.setMultiSelect(isSaveMode() && currentFolder != null);

        getView().bindListItem(state);
    }

    /**
     * Walks up through parent ids and prepends each name; for example, folder "B" inside "A" at
     * the top level gives "/A/B", and no folder gives "/". The walk stops if a parent lookup
     * returns null.
     */
    private String folderPath(Folder folder) {
        StringBuilder path = new StringBuilder();
        Folder f = folder;
        while (f != null) {
            path.insert(0, "/" + f.getName());
            f = f.getParentId() == null ? null : fileRepo.findFolder(f.getParentId(), propertyId);
        }
        return path.length() == 0 ? "/" : path.toString();
    }

    private FileEntry upEntry() {
        FileEntry entry = new FileEntry();
        entry.setKind(FileEntry.ItemKind.Up);
        entry.setPath("..");
        entry.setName("");
        entry.setIcon(AjourApplication.getContext().getDrawable(R.drawable.archive_icon_up));
        return entry;
    }

    private FileEntry folderEntry(Folder folder) {
        FileEntry entry = new FileEntry();
        entry.setKind(FileEntry.ItemKind.Folder);
        entry.setPath(folder.getName());
        // The second text line shows the folder's subfolder and file counts, not a name.
        entry.setName(getFormattedString(R.string.archive_folder_info, fileRepo.countSubfolders(folder), fileRepo.countFiles(folder)));
        entry.setIcon(AjourApplication.getContext().getDrawable(R.drawable.archive_icon_folder));
        entry.setSource(fileRepo.hasOfflineAccess(folder) ? FileEntry.ItemSource.Offline : FileEntry.ItemSource.Network);
        return entry;
    }

    private FileEntry fileEntry(File file) {
        FileEntry entry = new FileEntry();
        entry.setKind(FileEntry.ItemKind.File);
        entry.setPath(file.getName());
        // The second text line shows the file size formatted for the device locale.
        entry.setName(Formatter.formatShortFileSize(AjourApplication.getContext(), file.getLength()));
        entry.setIcon(AjourApplication.getContext().getDrawable(R.drawable.archive_icon_file));
        // A Created sync state is checked before the offline flags, so such a file shows as queued
        // even when it has offline access.
        if (file.getSyncState() == SyncState.Created)
            entry.setSource(FileEntry.ItemSource.Queued);
        else if (fileRepo.hasOfflineAccess(file) || fileRepo.isOffline(file))
            entry.setSource(FileEntry.ItemSource.Offline);
        else
            entry.setSource(FileEntry.ItemSource.Network);
        return entry;
    }

    private void visit(Object item, ItemCallback callback) {
        if (item instanceof File)
            callback.accept((File) item);
        else if (item instanceof Folder)
            callback.accept((Folder) item);
    }

    // ---------------------------------------------------------------------------------------------
    // Navigation

    /**
     * Row tap: the up row goes to the parent folder, a folder is entered and a file is opened.
     */
    @Override
    public void openItem(int position) {
        // Positions index items, which reload keeps in step with the rows shown.
        if (position < 0 || position >= items.size())
            return;
        Object item = items.get(position);
        if (item == null)
            goUp();
        else
            visit(item, new FileOpenListener(this));
    }

    /**
     * Goes up to the parent folder.
     */
    @Override
    public void goUp() {
        if (currentFolder == null)
            return;
        Integer parentId = currentFolder.getParentId();
        // Without a parent id the view returns to the property's top level.
        currentFolder = parentId == null ? null : fileRepo.findFolder(parentId, propertyId);
        reload();
    }

    void openFolder(Folder folder) {
        currentFolder = folder;
        reload();
    }

    /**
     * Opens or shares the file, downloading its content first when it is not on the device.
     */
    void openOrShareFile(File file, PendingAction action) {
        // Content already on the device is used at once, with no progress shown.
        if (fileStore.isAvailableFor(file, ImageKind.Original)) {
            runAction(file, action);
            return;
        }
        // The network is checked only when a download is needed.
        if (!AjourApplication.getInstance().isNetworkConnected()) {
            showToast(R.string.archive_error_network);
            return;
        }

        // Kept in fields so the download callback can read them; onComplete takes the action from
        // pendingAction, not from the parameter.
        pendingFile = file;
        pendingAction = action;
        showProgress(R.string.archive_downloading);
        FileDownloadService.downloadAsync(file, ImageKind.Original, new DownloadCallback() {
            @Override
            public void onComplete(File downloaded) {
                // The progress is hidden before the file is opened or shared, and the pending
                // fields are cleared afterwards.
                hideProgress2();
                runAction(downloaded, pendingAction);
                pendingFile = null;
                pendingAction = null;
            }

            @Override
            public void onWriteError() {
                downloadFailed(R.string.archive_error_write);
            }

            @Override
            public void onAuthenticationError() {
                downloadFailed(R.string.archive_error_authentication);
            }

            @Override
            public void onNetworkError() {
                downloadFailed(R.string.archive_error_network);
            }

            // Progress steps are not forwarded; the fixed downloading message stays until
            // completion or failure.
            @Override
            public void onProgress(Integer progress) {
            }
        });
    }

    /**
     * All three error callbacks end here, clearing the pending download the same way onComplete
     * does.
     */
    private void downloadFailed(int messageId) {
        hideProgress2();
        pendingFile = null;
        pendingAction = null;
        showToast(messageId);
    }

    /**
     * Any action other than Share, including null, opens the file.
     */
    private void runAction(File file, PendingAction action) {
        if (action == PendingAction.Share)
            FileOpener.shareFile(file, ImageKind.Original);
        else
            FileOpener.openFile(file, ImageKind.Original);
    }

    // ---------------------------------------------------------------------------------------------
    // Item actions

    /**
     * Row context button: offers the actions allowed for the item.
     */
    @Override
    public void showItemActions(int position) {
        // The up row and out-of-range positions get no action menu.
        if (position < 0 || position >= items.size() || items.get(position) == null)
            return;
        selectedItem = items.get(position);
        List<ItemAction> actions = new ArrayList<>();
        if (selectedItem instanceof File)
            actions.add(ItemAction.Share);
        // && binds tighter than ||, so this branch is a file either at the top level or in search
        // results; such a file can at most be made available, and only when it is not already
        // offline.
        if (selectedItem instanceof File && (currentFolder == null || searchText != null && !searchText.isEmpty())) {
            // Search results have no open folder to check rename/delete rights against.
            if (!fileRepo.isOffline((File) selectedItem))
                actions.add(ItemAction.Available);
        } else {
            // Folders, and files listed inside an open folder, get the actions FileActionCollector
            // adds using accessPolicy.
            visit(selectedItem, new FileActionCollector(this, accessPolicy, actions));
        }
        getView().updateList(actions);
    }

    @Override
    public void shareFile() {
        // Only files can be shared; a folder selection does nothing.
        if (selectedItem instanceof File)
            openOrShareFile((File) selectedItem, PendingAction.Share);
    }

    @Override
    public void renameFile() {
        // With nothing selected, visit calls neither overload, so nothing happens.
        visit(selectedItem, new RenameCallback(this));
    }

    @Override
    public void deleteFile() {
        visit(selectedItem, new DeleteCallback(this));
    }

    @Override
    public void makeAvailable() {
        visit(selectedItem, new OfflineAccessCallback(this));
    }

    @Override
    public void onDialogConfirmed(int code) {
        // Codes 1, 3 and 4 cast selectedItem to File, and 2, 5 and 6 to Folder, so the code must
        // match the type of the selected item. An unknown code returns without a reload.
        switch (code) {
            case 1:
                // Removes the file's link to the open folder.
                fileRepo.removeFromFolder((File) selectedItem, currentFolder);
                break;
            case 2:
                // Marks the folder with its subfolders and files deleted.
                fileRepo.deleteFolder((Folder) selectedItem);
                break;
            case 3:
                fileRepo.removeOfflineAccess((File) selectedItem);
                break;
            case 4:
                fileRepo.grantOfflineAccess((File) selectedItem);
                break;
            case 5:
                fileRepo.removeOfflineAccess((Folder) selectedItem);
                break;
            case 6:
                fileRepo.grantOfflineAccess((Folder) selectedItem);
                break;
            default:
                return;
        }
        // The list is rebuilt so the change shows at once.
        reload();
    }

    @Override
    public void onMessageAction(String text, int code) {
        if (code == INPUT_SEARCH) {
            // The text is trimmed, so "  pump " searches for "pump", and a blank entry becomes
            // empty, which reload treats as no search.
            searchText = text == null ? null : text.trim();
            reload();
        } else if (code == INPUT_RENAME && text != null && !text.trim().isEmpty()) {
            if (selectedItem instanceof File)
                fileRepo.renameFile((File) selectedItem, text.trim());
            else if (selectedItem instanceof Folder)
                fileRepo.renameFolder((Folder) selectedItem, text.trim());
            reload();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Toolbar

    @Override
    public void onSearch() {
        // The dialog starts with the current search text so the user can edit it.
        showNotification(R.string.archive_search, R.string.archive_search_text, searchText == null ? "" : searchText, INPUT_SEARCH);
    }

    /**
     * Sort order picked in the sort dialog; the index follows the options given in the state.
     */
    @Override
    public void setSortOrder(int index) {
        // An index outside the SortOrder constants leaves the order unchanged.
        if (index < 0 || index >= SortOrder.values().length)
            return;
        sortOrder = SortOrder.values()[index];
        reload();
    }

    /**
     * Close button.
     */
    @Override
    public void onClose() {
        finishView();
    }

    /**
     * Cancel button of save mode: the shared file is dropped.
     */
    @Override
    public void cancelSave() {
        finishView();
    }

    /**
     * Save button of save mode: stores the shared file in the open folder.
     */
    @Override
    public void saveSharedFile() {
        // The same conditions that enable saving in reload: save mode, an open folder and a chosen
        // property.
        if (!isSaveMode() || currentFolder == null || propertyId == null)
            return;
        File file = fileStore.createFileFromUri(sharedUri, sharedMimeType, propertyId);
        // On failure the screen stays open so the user can try again or cancel.
        if (file == null) {
            showToast(R.string.archive_save_failed);
            return;
        }
        // The new file is placed in the open folder, and then the screen closes.
        fileRepo.copyFile(file, currentFolder);
        showToast(R.string.archive_file_saved);
        finishView();
    }

    /**
     * Sync button: syncs the archive and reloads on return.
     */
    @Override
    public void startSync() {
        Intent intent = intentFor(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Archive);
        startActivityForResult2(intent, REQUEST_SYNC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; any return from sync reloads the property and the list,
        // since the sync may have changed both.
        if (requestCode == REQUEST_SYNC) {
            loadProperty();
            reload();
        }
    }

    /**
     * BIM button, enabled only for properties with BIM sync (see isBimEnabled).
     */
    @Override
    public void openBim() {
        Intent intent = intentFor(BimActivity.class);
        // 0 is sent when no property is chosen.
        intent.putExtra("projectId", propertyId == null ? 0 : propertyId);
        startActivity2(intent);
    }

    @Override
    public boolean isBimEnabled() {
        // Loaded on demand because the view may ask before onViewCreated has loaded the property.
        if (property == null)
            loadProperty();
        return property != null && property.getBimsyncEnabled();
    }

    // Not called by FileArchiveActivity.
    @Override
    public void onAddEvent() {
    }

    @Override
    public void onNextWeek() {
    }

    @Override
    public void expandAll() {
    }

    @Override
    public void onCloseSchedule() {
    }
}
