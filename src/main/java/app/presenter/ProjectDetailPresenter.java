/*
 * Drives the project screen for one property by filling a FormDetails view model with the
 * registration filter list, per-level registration counts and a drawing list. All of these are
 * derived from currentLevel, the RegistrationFilter narrowed to a project level.
 * HierarchyNavigator walks the project levels and calls back into findChildren, findEntity and
 * getEntityLabel for its data. refreshView rebuilds every section and refreshAll also pushes the
 * model to the view; level changes, type changes and returning activities end in a refresh.
 * Per-level counts are filled in asynchronously by CalculateStatusTask, and photos from the camera
 * or gallery are stored as new drawings for the selected level.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.data.access.BlueprintFileRepo;
import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.access.Permissions;
import app.data.access.ProjectLevelRepositoryImpl;
import app.data.access.RegistrationRepository;
import app.data.access.RegistrationStore;
import app.data.dao.PropertyTable;
import app.data.prefs.AppFile;
import app.data.prefs.ImageKind;
import app.data.prefs.ListUtils;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.filter.registration.RegistrationFilter;
import app.filter.registration.RegistrationFilter2;
import app.hierarchy.HierarchyNavigator;
import app.hierarchy.HierarchyResult;
import app.hierarchy.HierarchySource;
import app.ui.presenter.view.ProfileView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.BlueprintFile;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.HierarchyEntity;
import com.dorrolin.ajourdemo.dto.ProjectLevel;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.DrawingActivity;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.FilterActivity;
import com.dorrolin.ajourdemo.ui.activity.NoDrawingsRegistrationListActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.BlueprintItem;
import com.dorrolin.ajourdemo.ui.viewmodels.FormDetails;
import com.dorrolin.ajourdemo.ui.viewmodels.KeyValueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProjectDetailPresenter extends BaseRegistrationPresenter<ProfileView>
        implements PropertyListView, HierarchySource {
    private FormDetails viewModel;
    private PropertyTable propertyRepo2;
    private ProjectLevelRepositoryImpl hierarchyRepo;
    private RegistrationRepository registrationStore = new RegistrationStore();

    private BlueprintFileRepo drawingRepo;
    private FileStore fileRepo;
    /**
     * At most one count task is kept; a new load or leaving the screen cancels the previous one.
     */
    private AsyncTask<Void, ProgressItem, Void> statusTask;
    /**
     * Same order as the list shown, so the position openDrawing receives indexes it directly.
     */
    private List<BlueprintItem> drawingItems;
    private HierarchyNavigator hierarchyNavigator;
    /**
     * Id of the file created for a camera shot; kept in saved state so the camera result can still
     * find it after the screen is recreated.
     */
    private UUID photoFileId;
    /**
     * Filter for the chosen registration type, narrowed to a project level; every count and list
     * on the screen is derived from it.
     */
    private RegistrationFilter currentLevel;
    private Integer propertyId;
    /**
     * Set from the name dialog (command 0) with a .jpg suffix and used as the name for the next
     * photo drawing.
     */
    private String photoFileName;

    public ProjectDetailPresenter(ProfileView view, Bundle savedInstanceState,
                                  ProjectHierarchy hierarchy) {
        super(view, savedInstanceState, hierarchy);
        this.propertyId = hierarchy.getPropertyId();

        // resetLevel uses hierarchyNavigator and initViewModel uses the repositories, so both
        // depend on onInit having run. resetLevel must come first because the view model is built
        // from currentLevel.
        resetLevel();
        initViewModel();
    }

    private void initViewModel() {
        viewModel = new FormDetails();
        viewModel.setPage(propertyId);
        loadPropertyName();
        loadPropertyImage();
        refreshView();
    }

    /**
     * Re-resolves the registration type and rebuilds currentLevel from scratch for the property
     * and the level currently selected at hierarchy index 0. Any level picked through selectLevel
     * or levelUp is replaced.
     */
    private void resetLevel() {
        HierarchyResult result = hierarchyNavigator.buildResult(0);
        UUID levelId = result.getSelectedId();
        resolveRegistrationType();
        // The stored filter for this property and type is loaded, then narrowed to the selected
        // level.
        currentLevel = RegistrationFilter2.OPTIONS.loadFilter(propertyId,
                getRegistrationType()).withProjectLevelId(levelId);
    }

    /**
     * Rebuilds drawingItems, whose positions are what openDrawing receives. Entry 0 is always the "no
     * drawing" row, so drawing rows start at position 1.
     */
    private void loadDrawingList() {
        HierarchyResult result = hierarchyNavigator.buildResult(0);
        UUID projectLevelId = result.getSelectedId();
        List<BlueprintFile> files = drawingRepo.listBlueprints(propertyId, projectLevelId);
        drawingItems = new ArrayList<>();
        // This row has no BlueprintFile, which openDrawing uses to open the no-drawings list instead
        // of a drawing. Its count is the registrations not placed on any drawing.
        BlueprintItem none = new BlueprintItem();
        none.setFileName(getString3(R.string.project_no_drawing));
        none.setDescription(null);
        RegistrationFilter allRegistrations = currentLevel.withProjectLevelId(projectLevelId);
        none.setFilePath(formatQuantity(allRegistrations.withOnDrawingNo()));
        drawingItems.add(none);
        for (BlueprintFile file : files) {
            // Blueprints whose file record cannot be found are left out of the list.
            File attachedFile = fileRepo.findFile(file.getFileId());
            if (attachedFile == null) {
                continue;
            }
            BlueprintItem item = new BlueprintItem();
            String fileName = attachedFile.getName();
            // Only the last extension is removed, so plan.v2.pdf is shown as plan.v2; a name
            // without a dot stays whole.
            int dotPosition = fileName.lastIndexOf(".");
            if (dotPosition != -1) {
                fileName = fileName.substring(0, dotPosition);
            }
            if (file.isExpired()) {
                fileName += " (" + getString3(R.string.project_drawing_expired).toLowerCase() + ")";
            }
            item.setFileName(fileName);
            // Each row's path slot carries the count text for registrations on that drawing, and
            // its description carries the thumbnail path.
            item.setFilePath(formatQuantity(allRegistrations.withFileId(file.getFileId())));
            item.setDescription(fileRepo.getFilePath(attachedFile, ImageKind.Thumbnail));
            item.setFile(file);
            drawingItems.add(item);
        }
        viewModel.setFiles(drawingItems);
    }

    private void updateEditable() {
        // Marks the view model selected whenever the filter is not empty.
        viewModel.setSelected(!currentLevel.isEmpty());
    }

    private void refreshView() {
        updateFilter();
        loadRegistrationCounts();
        loadDrawingList();
        updateEditable();
    }

    private void refreshAll() {
        refreshView();
        notifyViewModel();
    }

    private void loadPropertyImage() {
        boolean canEdit = Permissions.canEditRegistrationDrawings(propertyId);
        // The drawing edit permission for this property is stored in the view model's locked flag.
        viewModel.setLocked(canEdit);
    }

    private void loadRegistrationCounts() {
        // A running count task would write into entries that this call replaces, so it is
        // cancelled first.
        if (statusTask != null) {
            statusTask.cancel(true);
        }
        HierarchyResult result = hierarchyNavigator.buildResult(0);
        List<List<String>> labels = result.getLabels();
        List<KeyValueItem> items = new ArrayList<>();
        int depth = result.getDepth();
        // One row is built per label at the current depth, each showing - until the task reports
        // its count. When the depth has no label list, no task is started and the list stays
        // empty.
        if (depth < labels.size()) {
            List<String> regionLabels = labels.get(depth);
            for (int i = 0; i < regionLabels.size(); i++) {
                KeyValueItem item = new KeyValueItem();
                item.setKey(regionLabels.get(i));
                item.setValue("-");
                items.add(item);
            }
            List<UUID> ids = result.getIds().get(depth);
            statusTask = new CalculateStatusTask(ids);
            statusTask.execute();
        }
        viewModel.setEntries(items);
        // The subtitle is the path of picked labels above the current depth: depth 2 with indexes
        // [1, 0] gives /labels[0][1]/labels[1][0]/, and depth 0 gives /.
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        for (int i = 0; i < depth; i++) {
            int index = result.getIndexes().get(i);
            String label = result.getLabels().get(i).get(index);
            sb.append(label);
            sb.append("/");
        }
        viewModel.setSubtitle(sb.toString());
        // Archived is set whenever the depth is above 0.
        viewModel.setArchived(depth > 0);
    }

    private void loadPropertyName() {
        Property property = propertyRepo2.findById(viewModel.getPage(), new String[0]);
        viewModel.setTitle(property.getName());
    }

    @Override
    protected void onInit() {
        super.onInit();
        propertyRepo2 = new PropertyTable();
        hierarchyRepo = new ProjectLevelRepositoryImpl();

        drawingRepo = new BlueprintFileRepo();
        fileRepo = new FileManager();
        hierarchyNavigator = new HierarchyNavigator(this);
    }

    @Override
    protected void updateFilter() {
        // The registrations must be loaded before the base method turns them into ids. The filter
        // model is handed to the view model only after it has been rebuilt.
        setRegistrations(registrationStore.findRegistrations(currentLevel));
        super.updateFilter();
        viewModel.setDetails(getFilterModel());
    }

    @Override
    protected void notifyViewModel() {
        getView().bindProfile(viewModel);
    }

    @Override
    public void onRefresh() {
        notifyViewModel();
    }

    @Override
    public void selectRegistrationType(int index) {
        super.selectRegistrationType(index);
        // A new type needs a new filter, so the level and all sections are rebuilt.
        resetLevel();
        refreshAll();
    }

    @Override
    public void onBack() {
        // Stops the count task so it no longer publishes into this screen's view model.
        if (statusTask != null) {
            statusTask.cancel(true);
        }
        finishView();
    }

    @Override
    public void startSync() {
        Intent intent = intentFor(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Construction);
        // Request 6 has no special case in onActivityResult, so returning from sync resets the
        // level and refreshes.
        startActivityForResult2(intent, 6);
    }

    @Override
    public void selectLevel(int position) {
        // The navigator maps the clicked row to a level id; only the level of the filter changes,
        // and the type stays.
        UUID id = hierarchyNavigator.getLastId(position, 0);
        currentLevel = currentLevel.withProjectLevelId(id);
        refreshAll();
    }

    @Override
    public void openDrawing(int position) {
        // Position 0 is the no-drawing row, which has no file and opens the list of registrations
        // without a drawing.
        BlueprintFile file = drawingItems.get(position).getFile();
        Intent intent;
        if (file == null) {
            intent = intentFor(NoDrawingsRegistrationListActivity.class);
        } else {
            intent = intentFor(DrawingActivity.class);
            intent.putExtra("BlueprintExpired", file.isExpired());
            intent.putExtra("PresentationMode", DrawingPresenter.PresentationMode.Approval);
            intent.putExtra("FileId", file.getFileId());
            intent.putExtra("PreviewType", ImageKind.Quality);
        }
        // Both targets receive the selected level and this property; request 2 ends in a reset and
        // refresh.
        ProjectHierarchy hierarchy = new ProjectHierarchy();
        HierarchyResult result = hierarchyNavigator.buildResult(0);
        UUID selectedLevelId = result.getSelectedId();
        hierarchy.setProjectLevelId(selectedLevelId);
        hierarchy.setPropertyId(propertyId);
        intent.putExtra("ProjectHierarchy", hierarchy);
        startActivityForResult2(intent, 2);
    }

    @Override
    public void askGoToRegistration() {
        // The dialog uses command 1, which onMessageAction treats as a registration number to go
        // to.
        getView().showNotification(R.string.project_goto_title,
                R.string.project_goto_message, "", 1);
    }

    @Override
    public void openArchive() {
        Intent intent = intentFor(FileArchiveActivity.class);
        intent.putExtra("PropertyId", propertyId);
        startActivity2(intent);
    }

    @Override
    public void levelUp() {
        UUID id = hierarchyNavigator.getLeafId(0);
        currentLevel = currentLevel.withProjectLevelId(id);
        refreshAll();
    }

    @Override
    public void askPhotoDrawingName() {
        // Command 0 routes the typed name to onMessageAction, where it becomes photoFileName.
        showDialog(R.string.project_create_photodrawing,
                R.string.project_create_photodrawing_name, 0);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // Keys must match the ones written in onSaveState.
            photoFileId = (UUID) savedInstanceState.getSerializable("PhotoDrawingFileId");
            UUID levelId = (UUID) savedInstanceState.getSerializable("ProjectLevelId");
            hierarchyNavigator.setSelectedId(levelId, 0);
            // The property id is taken from saved state, overriding the one set from the hierarchy
            // in the constructor.
            propertyId = savedInstanceState.getInt("PropertyId");
        }
    }

    private String formatQuantity(RegistrationFilter filter) {
        // The plural form is chosen by the count and by the resource of the filter's registration
        // type, and the count is also the format argument.
        int count = registrationStore.countRegistrations(filter);
        return ResourceStrings.getQuantityString(filter.getRegistrationType().getQuantityResourceId(),
                count, new Object[]{count});
    }

    @Override
    public void onPhotoSourcePicked(int position) {
        // Position 0 is the camera: a file record is created first and its FileProvider URI is
        // handed to the camera as output, so the picture lands in that file. Any other position
        // opens the image picker with request 5. photoFileName must already have been set through
        // the name dialog.
        if (position == 0) {
            File file = fileRepo.createFile(photoFileName, "image/jpg", propertyId);
            String fileName = fileRepo.getFileName(file);
            photoFileId = file.getId();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            AppFile resultFile = new AppFile(fileName);
            Context context = AjourApplication.getContext();
            Uri uri = FileProvider.getUriForFile(context, "com.dorrolin.ajourdemo.provider", resultFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult2(cameraIntent, 1);
        } else {
            Intent pathChooserIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
            pathChooserIntent.setType("image/*");
            startActivityForResult2(pathChooserIntent, 5);
        }
    }

    @Override
    public void openFilter() {
        Intent intent = intentFor(FilterActivity.class);
        intent.putExtra("RegistrationType", getRegistrationType());
        intent.putExtra("PropertyId", viewModel.getPage());
        startActivityForResult2(intent, 3);
    }

    /**
     * Request 1 is the camera and 5 the gallery. Every other result only resets the level and
     * refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 1) {
            // The camera was cancelled, so the empty file created in onPhotoSourcePicked is removed.
            fileRepo.deleteFileById(photoFileId);
            return;
        }
        // A cancelled gallery pick created nothing, so there is nothing to clean up or refresh.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 5) {
            return;
        }
        if (requestCode == 1 || requestCode == 5) {
            showProgress(R.string.registration_saving_photo);
            File file;
            // A camera photo is already in the file made in onPhotoSourcePicked, while a gallery
            // image is copied into a new file and renamed to photoFileName.
            if (requestCode == 1) {
                file = fileRepo.findFile(photoFileId);
            } else {
                Uri fileUri = data.getData();
                file = fileRepo.createFileFromUri(fileUri, "image/jpg", propertyId);
                file.setName((photoFileName));
            }
            // Size, thumbnail and quality variants are stored before the file is attached as a
            // drawing of the selected level.
            fileRepo.updateLength(file);
            fileRepo.createKind(file, ImageKind.Thumbnail);
            fileRepo.createKind(file, ImageKind.Quality);

            ProjectHierarchy hierarchy = new ProjectHierarchy();
            HierarchyResult result = hierarchyNavigator.buildResult(0);
            UUID selectedId = result.getSelectedId();
            hierarchy.setProjectLevelId(selectedId);
            hierarchy.setPropertyId(propertyId);
            drawingRepo.attachFile(hierarchy, file);
            Logger.logEventName("new_drawing");
            hideProgress2();
        }
        // Every result not returned early, including requests 2, 3, 4 and 6, ends here.
        resetLevel();
        refreshAll();
    }

    @Override
    public List<HierarchyEntity> findChildren(UUID id, int level) {
        return ListUtils.castList(hierarchyRepo.findChildren(id, propertyId, true));
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putSerializable("PhotoDrawingFileId", photoFileId);
        // The selected level is saved so onRestoreState can hand it back to the navigator.
        HierarchyResult result = hierarchyNavigator.buildResult(0);
        UUID selectedId = result.getSelectedId();
        outState.putSerializable("ProjectLevelId", selectedId);
        outState.putInt("PropertyId", propertyId);
    }

    @Override
    public void onMessageAction(String text, int command) {
        if (command == 0) {
            // An empty name is ignored; otherwise Roof becomes Roof.jpg.
            if (text.equals("")) {
                return;
            }
            photoFileName = String.format("%s.jpg", text);
            getView().refreshProfile();
        } else if (command == 1) {
            UUID reg;
            boolean isNullOrEmpty;
            // Text that is not a number, such as 12a, and a number with no matching registration
            // of the current type both show the same toast. A found id opens the registration with
            // request 4.
            try {
                int intId = Integer.parseInt(text);
                reg = registrationStore.findIdByType(intId, getRegistrationType(), this.propertyId);
                isNullOrEmpty = reg == null;
            } catch (NumberFormatException e) {
                isNullOrEmpty = true;
                reg = null;
            }
            if (isNullOrEmpty) {
                getView().showMessageToast(R.string.project_goto_registration_doesnt_exist);
            } else {
                Intent openRegistrationIntent = intentFor(RegistrationActivity.class);
                openRegistrationIntent.putExtra("RegistrationId", reg);
                startActivityForResult2(openRegistrationIntent, 4);
            }
        }
    }

    @Override
    public String getEntityLabel(HierarchyEntity childEntity, int level) {
        // Assumes every entity from hierarchyRepo is a ProjectLevel; its description is the label.
        return ((ProjectLevel) childEntity).getDescription();
    }

    @Override
    public HierarchyEntity findEntity(UUID id, int level) {
        return hierarchyRepo.findById(id);
    }

    /**
     * One progress report: the index of the entry to update and the text to show.
     */
    public class ProgressItem {
        private final int index;
        private final String text;

        public ProgressItem(int index, String text) {
            this.index = index;
            this.text = text;
        }

        public int getIndex() {
            return index;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Computes one count per child level off the UI thread and reports each one as it finishes.
     */
    private class CalculateStatusTask extends AsyncTask<Void, ProgressItem, Void> {
        private final List<UUID> uuids;

        public CalculateStatusTask(List<UUID> uuids) {
            this.uuids = uuids;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // show a placeholder for every entry before the counts are ready
            for (int i = 0; i < uuids.size(); i++) {
                publishProgress(new ProgressItem(i, getString3(R.string.project_calculating)));
            }

            for (int i = 0; i < uuids.size(); i++) {
                // Cancellation is checked before each count, so a cancelled task stops after its
                // current entry.
                if (isCancelled()) {
                    break;
                }
                UUID id = uuids.get(i);
                // Each count uses currentLevel as it is when the count runs, narrowed to the child
                // level and the levels below it.
                RegistrationFilter filter = currentLevel.withProjectLevelIdRecursive(id);
                String quantity = formatQuantity(filter);
                publishProgress(new ProgressItem(i, quantity));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(ProgressItem... values) {
            // Runs on the UI thread. Reports from a cancelled task, or with an index past the
            // current entries, are dropped because the entries may have been rebuilt.
            if (isCancelled()) {
                return;
            }
            ProgressItem item = values[0];
            List<KeyValueItem> entries = viewModel.getEntries();

            if (item.getIndex() < entries.size()) {
                entries.get(item.getIndex()).setValue(item.getText());
                notifyViewModel();
            }
        }
    }
}
