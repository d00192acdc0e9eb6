/*
 * Drives one registration screen: it builds a new registration or loads a stored one, copies it
 * into a RegistrationViewState through the bind methods, and turns each action from the
 * TaskListView into repository writes followed by a rebind. onInit creates the repositories and
 * the view model that the constructors and every later method read; the constructors or
 * onRestoreState then set the current registration, its permissions and the two hierarchy
 * selections before bindAll runs. Most actions call saveRegistration first, so the typed title is
 * written and a registration held only in memory is inserted. Choices that need confirmation are
 * parked in pending fields and finished in onDialogConfirmed or undone in onDialogDenied under the
 * same integer id, while other screens report back through onActivityResult by request code.
 */
package app.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.data.access.BlueprintFileRepo;
import app.data.access.CategoryRepo;
import app.data.access.CompanyDirectory;
import app.data.access.CompanyStore;
import app.data.access.DescriptionHistory;
import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.access.ForwardReader;
import app.data.access.ForwardSyncManager;
import app.data.access.Permissions;
import app.data.access.PermissionResult;
import app.data.access.ProjectCoordinateStore;
import app.data.access.ProjectLevelRepositoryImpl;
import app.data.access.RecentStore;
import app.data.access.RegistrationCategoryCheckRepository;
import app.data.access.ProgressListener;
import app.data.access.RegistrationStatusManager;
import app.data.access.RegistrationStore;
import app.data.access.UserLookup;
import app.data.access.UserRepository;
import app.data.dao.PropertyTable;
import app.data.prefs.AppFile;
import app.data.prefs.ClassNameUtils;
import app.data.prefs.ImageDecoder;
import app.data.prefs.ImageKind;
import app.data.prefs.ListUtils;
import app.data.prefs.Logger;
import app.data.prefs.RegistrationPermissions;
import app.data.prefs.SharedPrefs;
import app.filter.registration.RegistrationFilter;
import app.filter.registration.RegistrationFilter2;
import app.hierarchy.HierarchyNavigator;
import app.hierarchy.HierarchyResult;
import app.hierarchy.HierarchySource;
import app.ui.dialog.TakePhotoAgainDialog;
import app.ui.presenter.view.TaskListView;

import java.util.Objects;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.BlueprintFile;
import com.dorrolin.ajourdemo.dto.Category;
import com.dorrolin.ajourdemo.dto.Company;
import com.dorrolin.ajourdemo.dto.Entity;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.FileRegistration;
import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.ForwardUser;
import com.dorrolin.ajourdemo.dto.HierarchyEntity;
import com.dorrolin.ajourdemo.dto.ProjectCategoryGroup;
import com.dorrolin.ajourdemo.dto.ProjectLevel;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationAssignedUser;
import com.dorrolin.ajourdemo.dto.RegistrationCategoryCheck;
import com.dorrolin.ajourdemo.dto.RegistrationComment;
import com.dorrolin.ajourdemo.dto.RegistrationCommentFile;
import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.ui.activity.ContactsActivity;
import com.dorrolin.ajourdemo.ui.activity.DrawingActivity;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.PhotoViewerActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;
import com.dorrolin.ajourdemo.ui.viewmodels.CoordinateItem;
import com.dorrolin.ajourdemo.ui.viewmodels.RegistrationViewState;
import com.dorrolin.ajourdemo.ui.viewmodels.ScheduleEntry;
import com.dorrolin.ajourdemo.ui.viewmodels.SettingEntry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * As a HierarchySource it answers findChildren, findEntity and getEntityLabel for the navigator it
 * creates in onInit, with depth index 0 for project levels and 1 for categories, so both kinds of
 * picker are computed from the current registration.
 */
public class RegistrationPresenter2
        extends BasePresenter<TaskListView>
        implements ProjectView, HierarchySource {

    /**
     * Category choice held while confirmation dialog 5 is open: the depth within the category
     * hierarchy and the index in that depth's list, where -1 means deselect at that depth.
     * applyCategory reads both once the dialog is confirmed.
     */
    private int pendingCategoryIndex;
    private int pendingCategoryType;
    /**
     * Project level choice held while dialog 3 is open; onDialogConfirmed resolves the index at
     * that depth, and a negative index takes the parent id at that depth instead.
     */
    private int pendingLevelIndex;
    private int pendingLevelType;
    /**
     * Type picked in the type picker; changeRegistrationType applies it only after dialog 6 is
     * confirmed.
     */
    private RegistrationTypeEnum pendingRegistrationType;

    /**
     * Where the next camera or gallery photo goes: Registration attaches it as a registration
     * file, Comment only selects it in commentPhoto until addComment stores it, and NotExpected
     * links it nowhere. The value is reset to NotExpected after a cancelled activity and after a
     * comment is added.
     */
    enum PendingPhotoTarget {
        Registration,
        Comment,
        NotExpected
    }

    /**
     * Selection state for two hierarchies, chosen by the last argument of its calls: 0 is the
     * project levels and 1 the categories. Its children, entities and labels come from this
     * presenter.
     */
    private HierarchyNavigator levelSelector;
    /**
     * Groups for the current type and property, filled by loadCategoryGroups; the index set by
     * bindCategoryGroups and the index the view sends to selectCategoryGroup both refer to this
     * list's order.
     */
    private List<ProjectCategoryGroup> categoryGroups;
    private ForwardReader forwardRepo;
    private FileStore fileRepo;
    private RegistrationStore registrationDetailRepo;
    /**
     * Preferred category and group for new registrations, read from shared preferences under a key
     * chosen by registration type and cleared when the stored id does not fit the current
     * property.
     */
    private UUID defaultCategoryId;
    private UUID defaultCategoryGroupId;
    private PropertyTable propertyRepo;
    private ProjectLevelRepositoryImpl projectLevelRepo;
    private CategoryRepo categoryRepo;
    /**
     * Reads registrations and their status history and records status changes.
     */
    private ProgressListener registrationRepo;
    LocationManager locationManager;
    /**
     * Index into blueprintFiles and the drawing entries; 0 is the "no drawing" slot whose
     * blueprint is null.
     */
    private int selectedDrawingIndex;
    /**
     * Receives the single location update asked for in requestLocation and saveCoordinate.
     */
    private LocationListener locationListener = new LocationUpdateListener(this);
    private boolean showDeactivated;
    private RecentStore recentStore;
    private ProjectCoordinateStore coordinateRepo;
    private UserRepository userRepo;
    /**
     * Kept position for position with the drawing entries built in bindDrawings, with null at 0,
     * so a drawing index from the view maps straight to a blueprint.
     */
    private ArrayList<BlueprintFile> blueprintFiles;
    /**
     * True while the registration exists only in memory. saveRegistration inserts instead of
     * updating while it is set, onSaveState writes it so a restore rebuilds the unsaved
     * registration, and saveDescription skips an empty title while it is set.
     */
    private boolean insertOnUpdate;
    private Integer customerPropertyId;
    /**
     * File record created before the camera starts so the capture has a target path; it is deleted
     * if the camera returns RESULT_CANCELED and is kept across a restore through the saved state.
     */
    private UUID pendingPhotoFileId;
    private PendingPhotoTarget pendingPhotoTarget;
    /**
     * User whose number is dialled once dialog 4 is confirmed; saved in state by id.
     */
    private User callUser;
    private CompanyStore companyRepo;
    private RegistrationCategoryCheckRepository categoryCheckRepo;
    /**
     * Filter loaded from the registration's property and type each time the registration is set;
     * isOnlyForwards answers false while it is null.
     */
    private RegistrationFilter hierarchyFilter = null;
    /**
     * Photo waiting to be attached to the next comment; selected by the camera or gallery flow and
     * cleared by addComment or by a delete in the comment photo viewer.
     */
    private SelectionHolder commentPhoto;
    /**
     * Static, so all instances share it and each onInit replaces it.
     */
    private static ForwardSyncManager registrationStore;

    /**
     * Types offered in the type picker, rebuilt by bindRegistrationTypes; the index given to
     * selectRegistrationType reads this list.
     */
    private ArrayList<RegistrationTypeEnum> availableTypes;
    /**
     * Built from the registration whenever one is created or loaded; the bind methods and
     * saveRegistration consult it.
     */
    private RegistrationPermissions permissions;
    /**
     * The single view model the bind methods fill and the view is handed on each render call.
     */
    private RegistrationViewState viewModel;

    /**
     * The registration on screen; replaced through setRegistration so the hierarchy filter follows
     * it.
     */
    Registration registration;

    /**
     * Builds a new registration unless the presenter was restored from state. The new registration
     * takes the default group and category plus an optional drawing file with flat x,y coordinate
     * pairs, and it is saved at once only when both a file and coordinates are given.
     */
    public RegistrationPresenter2(
            TaskListView view,
            Bundle state,
            Integer customerPropId,
            UUID projectLevelId,
            RegistrationTypeEnum registrationType,
            UUID fileId,
            float[] coordinates,
            boolean showDeactivated) {
        super(view, state);
        if (!isRestored()) {
            this.customerPropertyId = customerPropId;
            // The property id is stored first because loading groups and the default category
            // query by it.
            loadGroupsAndCategory(registrationType);
            createRegistration(customerPropId, projectLevelId,
                    defaultCategoryId, defaultCategoryGroupId,
                    fileId, coordinates, registrationType);
        }
        // Set in both branches; it is passed on to the contact screens.
        this.showDeactivated = showDeactivated;
    }

    /**
     * Groups must load first, since loadDefaultCategory checks the stored category against
     * defaultCategoryGroupId.
     */
    private void loadGroupsAndCategory(RegistrationTypeEnum registrationType) {
        loadCategoryGroups(registrationType);
        loadDefaultCategory(registrationType);
    }

    /**
     * QA registrations keep their own preferred category; every other type shares one key.
     */
    private String defaultCategoryKey(RegistrationTypeEnum registrationType) {
        if (registrationType == RegistrationTypeEnum.QA)
            return "DefaultQACategoryId";
        else
            return "DefaultConstructionCategoryId";
    }

    /**
     * Keeps the stored category only if it still exists and belongs to both the default group and
     * the current property. For example, a stored category from another group is cleared and the
     * first root category (parent null) of the default group is taken instead. With no default
     * group, or no categories in that group, the result stays null.
     */
    private void loadDefaultCategory(RegistrationTypeEnum registrationType) {
        String key = defaultCategoryKey(registrationType);
        defaultCategoryId = SharedPrefs.factory.forCurrentSystem().getUuid(key);
        if (defaultCategoryId != null) {
            Category defCategory = categoryRepo.getCategory(defaultCategoryId);
            if (defCategory == null ||  !defCategory.getCategoryGroupId()
                    .equals(defaultCategoryGroupId) ||
                    !defCategory.getCustomerPropertyId()
                            .equals(customerPropertyId))
                defaultCategoryId = null;
        }
        if (defaultCategoryId == null && defaultCategoryGroupId != null) {
            // try to get the first available category id
            List<Category> categories = categoryRepo
                    .listCategories(null, customerPropertyId, defaultCategoryGroupId);
            if (categories != null && categories.size() > 0) {
                defaultCategoryId = categories.get(0).getId();
            }
        }
    }

    private String defaultCategoryGroupKey(RegistrationTypeEnum registrationType) {
        if (registrationType == RegistrationTypeEnum.QA)
            return "DefaultQACategoryGroupId";
        else
            return "DefaultConstructionCategoryGroupId";
    }

    /**
     * Lists the groups for this type and property, then checks the stored preferred group with
     * existsCategory. A stale or missing one is replaced by the first listed group, which is
     * written back so it becomes the stored default; when the list is empty the default group
     * stays null. customerPropertyId must be set before this runs.
     */
    private void loadCategoryGroups(RegistrationTypeEnum registrationType) {
        categoryGroups = categoryRepo.listCategoryGroups(registrationType, customerPropertyId);
        String key = defaultCategoryGroupKey(registrationType);
        defaultCategoryGroupId = SharedPrefs.factory.forCurrentSystem().getUuid(key);
        if (defaultCategoryGroupId != null) {
            if (!categoryRepo.existsCategory(defaultCategoryGroupId, registrationType,
                    customerPropertyId))
                defaultCategoryGroupId = null;
        }
        if (defaultCategoryGroupId == null && categoryGroups.size() > 0) {
            // try to get the first available category group id
            defaultCategoryGroupId = categoryGroups.get(0).getCategoryGroupId();
            saveDefaultGroup(defaultCategoryGroupId, registrationType);
        }
    }

    /**
     * Loads a stored registration unless restored. The record is read here only for its property
     * and type, which the group and category defaults depend on, and is read again by
     * loadRegistration, which sets the permissions and hierarchy selections and binds.
     */
    public RegistrationPresenter2(
            TaskListView view,
            Bundle state,
            UUID registrationId,
            boolean showDeactivated) {
        super(view, state);
        if (!isRestored()) {
            // hierarchyFilter is still null at this point, so the registration is read with
            // isOnlyForwards() false.
            Registration registration2 = registrationRepo.getRegistration(registrationId, isOnlyForwards());
            customerPropertyId = registration2.getCustomerPropertyId();
            loadGroupsAndCategory(registration2.getRegistrationType());
            loadRegistration(registrationId);
        }
        this.showDeactivated = showDeactivated;
    }

    // save the just taken camera photo
    private void savePendingPhoto() {
        // Links the captured file according to pendingPhotoTarget, then starts SaveFilesTask,
        // which measures, rescales and thumbnails it off the main thread and hides this progress
        // when done. A Comment target only selects the file; addComment links it to a comment
        // later.
        showProgress(R.string.registration_saving_photo);
        final File f = fileRepo.findFile(pendingPhotoFileId);
        switch (pendingPhotoTarget) {
            case Comment:
                commentPhoto.select(pendingPhotoFileId);
                break;
            case Registration:
                // Saved right after linking, so a registration still held only in memory is
                // inserted and the typed title is kept.
                registrationDetailRepo.addFile(pendingPhotoFileId,
                        "image/jpg", registration);
                saveRegistration();
                break;
            default:
                break;
        }
        (
                new SaveFilesTask(f)
        ).execute();
    }

    /**
     * Writes a changed title, then hands the registration id back to the caller with RESULT_OK.
     */
    private void finishWithResult() {
        saveDescription();
        Intent output = new Intent();
        output.putExtra("RegistrationId", registration.getId());
        Log.d("TAG", "reg-pres close");
        setResultIntent(Activity.RESULT_OK, output);
    }

    /**
     * Records the typed title in the recent descriptions for the registration's level, even an
     * empty one, and writes the registration only if the title differs from the stored
     * description. An empty title on a registration still held in memory is not written, so
     * leaving a new registration with no title does not insert it here.
     */
    private void saveDescription() {
        if (registration != null) {
            String description = getView().getTaskTitle();
            recentStore.saveRecent(description, registration.getProjectLevelId());
            if (insertOnUpdate && description.equals(""))
                return;
            if (!Objects.equals(registration.getDescription(), description))
                saveRegistration();
        }
    }

    /**
     * Saves the current registration, then builds a new one in the same property, level, category,
     * group and type and carries over its coordinates, checklist checks, photos and title. The
     * coordinates become a flat x,y array: points (10,20) and (30,40) give [10,20,30,40], with the
     * file taken from the last point. createRegistration replaces the current registration, so
     * oldReg keeps the source for the copying that follows.
     */
    private void copyRegistration() {
        Registration oldReg = registration;
        showProgress(R.string.registration_copy_registration_copying);
        saveRegistration();
        new RegistrationFilter();
        RegistrationFilter filter = new RegistrationFilter().withRegistrationId(oldReg.getId()).withOnDrawingDoNotCare();
        List<RegistrationCoordinate> coordinates = coordinateRepo.listCoordinates(filter);
        UUID fileId = null;
        float[] xys = new float[coordinates.size() * 2];
        int index = 0;
        for (RegistrationCoordinate coordinate : coordinates) {
            fileId = coordinate.getFileId();
            xys[index * 2] = (coordinate.getX());
            xys[index * 2 + 1] = (coordinate.getY());
            index++;
        }
        Registration registration = createRegistration(oldReg.getCustomerPropertyId(), oldReg.getProjectLevelId(),
                oldReg.getCategoryId(), oldReg.getCategoryGroupId(),
                fileId, xys, oldReg.getRegistrationType());
        // copy category checks
        if (oldReg.getCategoryId() != null)
        {
            Category category = categoryRepo.getCategory(oldReg.getCategoryId());
            if (category.getCheckList())
            {
                List<Category> categories = categoryRepo.listCategories(oldReg.getCategoryId(),
                        oldReg.getCustomerPropertyId(), oldReg.getCategoryGroupId());
                for (Category category2 : categories)
                {
                    RegistrationCategoryCheck oldChk =
                            categoryCheckRepo.getCategoryCheck(oldReg.getId(), category2.getId());
                    if (oldChk != null) {
                        RegistrationCategoryCheck newChk = new RegistrationCategoryCheck();
                        newChk.setCategoryId(oldChk.getCategoryId());
                        newChk.setChecked(oldChk.getChecked());
                        newChk.setCreatedByUserId(AjourApplication
                                .getCurrentUser().getId());
                        newChk.setNote(oldChk.getNote());
                        newChk.setRegistrationId(registration.getId());
                        newChk.setCustomerPropertyId(oldChk.getCustomerPropertyId());
                        categoryCheckRepo.save(newChk);
                    }
                }
            }
        }
        // copy photos
        List<FileRegistration> fileRegistrations = registrationDetailRepo.findAllFiles(oldReg.getId());
        for (FileRegistration fileRegistration : fileRegistrations) {
            File oldFile = fileRepo.findFile(fileRegistration.getFileId());
            Entity newFile = fileRepo.duplicateFile(oldFile);

            registrationDetailRepo.addFile((UUID) newFile.getId(), oldFile.getMimeType(), registration);
        }
        // The copy becomes the current registration and is written, then the whole view is rebound
        // and the progress shown at the start is hidden.
        registration.setDescription(oldReg.getDescription());
        setRegistration(registration);
        saveRegistration();
        // save changes and refresh list
        refreshView();
        hideProgress2();
    }

    // show one more than all current registration photos, at least 5
    private int photoLimit() {
        // With 2 photos this gives max(5, 3) = 5; with 7 photos it gives 8.
        return Math
                .max(5, registrationDetailRepo.findAllFiles(registration.getId())
                        .size() + 1);
    }

    /**
     * Packs the registration's level and property for the drawing screen, which receives it under
     * "ProjectHierarchy".
     */
    private ProjectHierarchy buildProjectHierarchy() {
        ProjectHierarchy projectHierarchy = new ProjectHierarchy();
        projectHierarchy.setProjectLevelId(registration.getProjectLevelId());
        projectHierarchy.setPropertyId(registration.getCustomerPropertyId());
        return projectHierarchy;
    }

    /**
     * Creates every repository, the location service handle, an empty comment-photo selection and
     * the view model. The constructors and onRestoreState read these fields as soon as they load
     * data.
     */
    @Override
    protected void onInit() {
        levelSelector = new HierarchyNavigator(this);
        registrationDetailRepo = new RegistrationStore();
        registrationRepo = new ProgressListener();
        registrationStore = new ForwardSyncManager();
        forwardRepo = new ForwardReader();
        fileRepo = new FileManager();
        categoryRepo = new CategoryRepo();
        projectLevelRepo = new ProjectLevelRepositoryImpl();
        propertyRepo = new PropertyTable();
        recentStore = new DescriptionHistory();
        coordinateRepo = new BlueprintFileRepo();
        userRepo = new UserLookup();
        companyRepo = new CompanyDirectory();
        categoryCheckRepo = new RegistrationCategoryCheckRepository();
        locationManager = (LocationManager) AjourApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        pendingPhotoTarget = PendingPhotoTarget.NotExpected;
        commentPhoto = new SelectionHolder();
        initViewModel();
    }

    /**
     * The type starts as QA; bindRegistrationTypes replaces it with the registration's own type.
     */
    private void initViewModel() {
        viewModel = new RegistrationViewState();
        viewModel.setRegistrationType(RegistrationTypeEnum.QA);
    }

    protected RegistrationViewState viewModel() {
        return viewModel;
    }

    /**
     * Skipped while no registration is set, leaving the previous filter in place.
     */
    private void loadHierarchyFilter() {
        if (registration != null) {
            hierarchyFilter = createHierarchyFilter();
        }
    }

    /**
     * The filter options are stored per property and registration type.
     */
    private RegistrationFilter createHierarchyFilter() {
        return RegistrationFilter2.OPTIONS
                .loadFilter(customerPropertyId, registration.getRegistrationType());
    }

    // validate forward sender
    private boolean validateForwardSender() {
        // Without a forward there is nothing to check. Otherwise the sender user and the sender's
        // company must both exist; if either is missing a toast is shown, the activity closes with
        // RESULT_CANCELED and false stops the caller's binding. On success the sender fills the
        // selected contact and the company name the title.
        Forward forward = forwardRepo.findForward(registration.getId());
        if (forward == null) {
            return true;
        }
        User user = userRepo.findUserById(forward.SenderUserId);
        if (user == null) {
            showToast(R.string.registration_user_not_found);
            closeActivity(Activity.RESULT_CANCELED);
            return false;
        }

        ContactItem item = new ContactItem();
        item.setUuid(user.getId());
        item.setName(userRepo.formatName(user));
        item.setJobTitle(user.getJobTitle());
        item.setPhone(user.getPhoneNumber());
        viewModel().setSelectedItem(item);

        Company senderCompany = companyRepo.findCompany(forward.SenderCompanyId);
        if (senderCompany == null) {
            showToast(R.string.registration_sender_company_not_found);
            closeActivity(Activity.RESULT_CANCELED);
            return false;
        }
        viewModel().setTitle(senderCompany.getName());
        return true;
    }

    /**
     * Fills every part of the view model from the current registration; with no registration
     * nothing happens. bindDrawings needs permissions set, and bindRegistrationState may close the
     * activity when the creator or sender is missing, leaving its remaining fields unset.
     */
    protected void bindAll() {
        if (registration != null) {
            bindDescription();
            bindPropertyAndLevel();
            bindSerialNumber();
            bindPhotos();
            bindCategories();
            bindCategoryGroups();
            bindDrawings();
            bindCoordinate();
            bindLevels();
            bindComments();
            bindRegistrationState();
            bindPermissions();
            bindRegistrationTypes();
        }
    }

    /**
     * Rebinds everything and then hands the whole view model to the view; refreshScreen only
     * re-renders.
     */
    private void refreshView() {
        bindAll();
        getView().startTask(viewModel);
    }

    /**
     * Builds the category pickers from the navigator's depth 1 hierarchy: label lists 0 to 3 feed
     * tags, owner, group and extra names, and the selected index per depth feeds priority,
     * sequence, rank and pending count. Depths that do not exist get null.
     */
    private void bindCategories() {
        HierarchyResult result = levelSelector.buildResult(1);
        int levels = result.getLabels().size();
        viewModel().setTags(levels > 0 ? result.getLabels().get(0) : null);
        viewModel()
                .setOwnerNames(levels > 1 ? result.getLabels().get(1) : null);
        viewModel().setGroupNames(levels > 2 ? result.getLabels().get(2) : null);
        viewModel().setExtraNames(levels > 3 ? result.getLabels().get(3) : null);
        viewModel().setPriority(
                result.getIndexes().size() > 0 ? result.getIndexes().get(0)
                        : null);
        viewModel().setSequence(
                result.getIndexes().size() > 1 ? result.getIndexes().get(1)
                        : null);
        viewModel().setRank(result.getIndexes().size() > 2 ? result.getIndexes().get(2)
                : null);
        viewModel().setPendingCount(
                result.getIndexes().size() > 3 ? result.getIndexes().get(3)
                        : null);
        if (viewModel.getTags() == null) {
            viewModel.setTags(new ArrayList<>());
        }
        // A "no category" entry is put in front of the top list, so the top selection shifts by
        // one: selected index 2 becomes 3, and no selection (null) becomes 0, the placeholder.
        // selectTopCategory undoes this shift.
        viewModel.getTags().add(0, getString3(R.string.registration_no_category));
        int nextpriority = viewModel.getPriority() != null ? viewModel.getPriority() + 1 : 0;
        viewModel.setPriority(nextpriority);
        // The checklist is shown only when the selected category is a checklist and the deepest
        // label list holds its children, that is when its depth equals levels - 2. For example
        // with 3 label lists, a selected checklist at depth 1 gives checklist index 1 and its
        // children come from entity list 2.
        Category category = (Category) levelSelector
                .getSelectedEntity(1);
        viewModel.setCheckListIndex(null);
        if (category != null && category.getCheckList())
        {
            if (levels - 2 == category.getDepth())
            {
                    int total = levels - 2;
                    viewModel.setCheckListIndex(total);
                    List<Boolean> checkStates = new ArrayList<>();
                    List<String> notes = new ArrayList<>();
                    List<SparseArray<String>> labels = new ArrayList<>();
                    for (Category category2 : (List<Category>) (List) result
                            .getEntities().get(levels - 1))
                    {
                        RegistrationCategoryCheck check = categoryCheckRepo.getCategoryCheck(registration.getId(), category2.getId());
                        // A child without a stored check shows unchecked with no note.
                        Boolean checkState = false;
                        String note = null;
                        if (check != null) {
                            checkState = check.getChecked();
                            note = (check.getNote() != null) ? check.getNote() : null;
                        }
                        checkStates.add(checkState);
                        notes.add(note);
                        // Extra texts are keyed by their string resource id, and only fields that
                        // are set get an entry.
                        SparseArray<String> labels2 = new SparseArray<>();
                        if (category2.getAcceptCriteria() != null)
                            labels2.put(R.string.registration_category_extra_acceptcriteria, category2.getAcceptCriteria());
                        if (category2.getControlTime() != null)
                            labels2.put(R.string.registration_category_extra_controltime, category2.getControlTime());
                        if (category2.getMethod() != null)
                            labels2.put(R.string.registration_category_extra_method, category2.getMethod());
                        if (category2.getDocumentation() != null)
                            labels2.put(R.string.registration_category_extra_documentation, category2.getDocumentation());
                        if (category2.getScope() != null)
                            labels2.put(R.string.registration_category_extra_scope, category2.getScope());
                        if (category2.getRemarks() != null)
                            labels2.put(R.string.registration_category_extra_remarks, category2.getRemarks());
                        if (category2.getResult() != null)
                            labels2.put(R.string.registration_category_extra_result, category2.getResult());
                        labels.add(labels2);
                    }
                    viewModel.setCheckStates(checkStates);
                    viewModel.setNotes(notes);
                    viewModel.setSparseLabels(labels);
            }
        }
        // Three or more label lists give levels - 2, for example 4 lists give 2; fewer give 1.
        if (levels >= 3)
            viewModel.setTotalCount(levels - 2);
        else
            viewModel().setTotalCount(1);
    }

    /**
     * The group index is the position of the registration's group. If no group matches, the
     * previous value stays.
     */
    private void bindCategoryGroups() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categoryGroups.size(); i++) {
            ProjectCategoryGroup categoryGroup = categoryGroups
                    .get(i);
            names.add(categoryGroup.getCategoryGroupName());
            if (categoryGroup.getCategoryGroupId().equals(
                    registration.getCategoryGroupId()))
                viewModel.setCategoryGroupIndex(i);
        }
        viewModel.setCategoryGroupNames(names);
    }

    /**
     * Turns each stored comment into an entry with its creation date, text, author name and id,
     * plus the thumbnail of its photo when the comment has a file whose thumbnail exists on disk.
     * The entries are sorted by ScheduleEntry's natural order and then reversed. The photo picked
     * for the next comment, if any, is shown through its thumbnail path.
     */
    private void bindComments() {
        List<RegistrationComment> data = registrationDetailRepo
                .findComments(registration.getId());
        List<ScheduleEntry> entries = new ArrayList<>();
        for (RegistrationComment comment : data) {
            ScheduleEntry entry = new ScheduleEntry();
            entry.setDate((comment.getCreated()));
            entry.setDescription(comment.getComment());
            entry.setTitle(
                    userRepo
                            .getNameById(comment.getCreatedByUserId()));
            entries.add(entry);
            // show comment's photo
            RegistrationCommentFile commentfile = registrationDetailRepo
                    .findCommentFile(comment.getId());
            if (commentfile != null) {
                File file = fileRepo.findFile(commentfile.getFileId());
                if (file != null) {
                    String path = fileRepo.getFilePath(file,
                            ImageKind.Thumbnail);
                    if (new AppFile(path).exists())
                        entry.setLocation(path);
                }
            }
            entry.setUuid(comment.getId());
        }
        Collections.sort(entries);
        Collections.reverse(entries);
        if (commentPhoto.isSelected()) {
            File file = fileRepo.findFile(commentPhoto.getId());
            String path = fileRepo.getFilePath(file, ImageKind.Thumbnail);
            viewModel().setCommentPhotoPath(path);
        } else {
            viewModel().setCommentPhotoPath(null);
        }
        viewModel().setComments(entries);
    }

    /**
     * A position needs both latitude and longitude; with either missing there is none and search
     * mode is NONE, while a stored position gives FIXED.
     */
    final void bindCoordinate() {
        Double latitude = registration.getLatitude();
        Double longitude = registration.getLongitude();
        CoordinateItem coordinate;
        if (latitude != null && longitude != null)
            coordinate = new CoordinateItem(latitude, longitude);
        else
            coordinate = null;
        viewModel().setCoordinate(coordinate);
        viewModel().setSearchMode(coordinate == null ? RegistrationViewState.SearchMode.NONE
                : RegistrationViewState.SearchMode.FIXED);
    }

    private void bindDescription() {
        viewModel().setDescription(registration.getDescription());
    }

    /**
     * The titles recorded by saveDescription are offered to the view to pick from.
     */
    private void showRecentDescriptions() {
        List<String> phones = recentStore.listRecent();
        ((TaskListView) getView()).showTaskNames(phones);
    }

    /**
     * Builds the drawing picker and blueprintFiles in step. Entry 0 is "no drawing" with the count
     * of registrations of this type, property and level that are not on a drawing. Each blueprint
     * of the property and level then gets an entry with the count of registrations on its file,
     * disabled when the user cannot edit or the blueprint is expired.
     */
    private void bindDrawings() {
        boolean modifiable = permissions.canEdit();
        blueprintFiles = new ArrayList<>();
        ArrayList<SettingEntry> entries = new ArrayList<>();
        blueprintFiles.add(null);
        RegistrationFilter filter = new RegistrationFilter()
                .withRegistrationType(registration.getRegistrationType())
                .withPropertyId(customerPropertyId)
                .withProjectLevelId(registration.getProjectLevelId()).withOnDrawingNo();
        int count = registrationDetailRepo.countRegistrations(filter);
        SettingEntry entry = new SettingEntry(getString3(R.string.registration_no_drawing), count,
                modifiable);
        entries.add(entry);

        // The selected drawing is the file of this registration's first coordinate; with no
        // coordinates it stays 0.
        RegistrationFilter coordinateFilter = filter.withRegistrationId(registration.getId()).withOnDrawingDoNotCare();
        List<RegistrationCoordinate> coordinates = coordinateRepo
                .listCoordinates(coordinateFilter);
        UUID selectedFileId = null;
        if (coordinates.size() > 0)
            selectedFileId = coordinates.get(0).getFileId();
        int index = 1;
        int selectedIndex = 0;
        for (BlueprintFile blueprintFile : coordinateRepo
                .listBlueprints(registration.getCustomerPropertyId(),
                        registration.getProjectLevelId())) {
            File file = fileRepo.findFile(blueprintFile.getFileId());

            // A blueprint whose file is missing is skipped in both lists, so indexes stay aligned.
            if (file == null)
                continue;
            String name = ClassNameUtils.getPackageName(file.getName());
            blueprintFiles.add(blueprintFile);

            filter = filter.withFileId(file.getId());
            count = registrationDetailRepo.countRegistrations(filter);
            entry = new SettingEntry(name, count, true);
            entry.setEnabled(modifiable && !blueprintFile.isExpired());
            entries.add(entry);
            // For blueprints B1 (file missing), B2 and B3 with this registration placed on B3, the
            // entries are [no drawing, B2, B3] and the selected index is 2.
            if (file.getId().equals(selectedFileId))
                selectedIndex = index;
            index++;
        }

        // In the selected drawing index, 0 means no drawing is selected and a non-zero value means
        // coordinates may exist.
        viewModel().setSelectedDrawingIndex(selectedIndex);
        viewModel().setDrawings(entries);
    }

    /**
     * Copying is allowed only when the type is allowed and every attached file has its original
     * available through fileRepo; with no files it is allowed. Contacts open only for non-QA
     * registrations whose user may set the sender status.
     */
    private void bindPermissions() {
        boolean drawMode = true;
        for (FileRegistration fileRegistration : registrationDetailRepo
                .findAllFiles(registration.getId())) {
            File file = fileRepo
                    .findFile(fileRegistration.getFileId());
            if (!fileRepo.isAvailableFor(file,
                    ImageKind.Original))
                drawMode = false;
        }
        viewModel().setCanEdit(permissions.canEdit());
        viewModel().setCanDelete(permissions.canDelete());
        viewModel().setTypeAllowed(permissions.isTypeAllowed());
        viewModel().setCanAccess(permissions.canAccess());
        viewModel().setCanOpenContacts(permissions.canSetSenderStatus() && !permissions.isQaType());
        viewModel().setCanCopy(permissions.isTypeAllowed() && drawMode);
    }

    /**
     * Fills the three level pickers from the navigator's depth 0 hierarchy, labels and selected
     * index per depth, with null for missing depths. Unlike the categories, no placeholder entry
     * is added.
     */
    private void bindLevels() {
        HierarchyResult result = levelSelector.buildResult(0);
        viewModel().setFilterTags(result.getLabels().size() > 0 ? result.getLabels().get(0) : null);
        viewModel().setLabels(result.getLabels().size() > 1 ? result.getLabels().get(1) : null);
        viewModel().setKeywords(result.getLabels().size() > 2 ? result.getLabels().get(2) : null);
        viewModel().setMinValue(result.getIndexes().size() > 0 ? result.getIndexes().get(0) : null);
        viewModel().setMaxValue(result.getIndexes().size() > 1 ? result.getIndexes().get(1) : null);
        viewModel().setStepValue(result.getIndexes().size() > 2 ? result.getIndexes().get(2) : null);
    }

    /**
     * The level name stays null when the registration has no level or the level is not found.
     */
    private void bindPropertyAndLevel() {
        Property property = propertyRepo.findById(
                registration.getCustomerPropertyId(),
                new String[0]);
        viewModel().setPropertyName(property.getName());
        String location = null;
        if (registration.getProjectLevelId() != null) {
            ProjectLevel projectLevel = projectLevelRepo
                    .findById(registration.getProjectLevelId());
            if (projectLevel != null)
                location = projectLevel.getDescription();
        }
        viewModel().setProjectLevelName(location);
    }

    /**
     * QA registrations are offered no other types. Other types list only those enabled for the
     * property. The type index is the position of the current type in that list.
     */
    private void bindRegistrationTypes() {
        // When the current type is not in the list, as for QA, the type index keeps its previous
        // value. For example a Defect registration on a property with Supervisory and Defect
        // enabled gets names [Supervisory, Defect] and index 1.
        availableTypes = new ArrayList<>();
        if (registration.getRegistrationType() != RegistrationTypeEnum.QA) {
            if (Permissions.hasRegistrationType(registration.getCustomerPropertyId(), RegistrationTypeEnum.Supervisory))
                availableTypes.add(RegistrationTypeEnum.Supervisory);
            if (Permissions.hasRegistrationType(registration.getCustomerPropertyId(), RegistrationTypeEnum.Defect))
                availableTypes.add(RegistrationTypeEnum.Defect);
            if (Permissions.hasRegistrationType(registration.getCustomerPropertyId(), RegistrationTypeEnum.PreRegistration))
                availableTypes.add(RegistrationTypeEnum.PreRegistration);
            if (Permissions.hasRegistrationType(registration.getCustomerPropertyId(), RegistrationTypeEnum.Project))
                availableTypes.add(RegistrationTypeEnum.Project);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < availableTypes.size(); i++) {
            RegistrationTypeEnum type = availableTypes.get(i);
            names.add(type.getFilterMenuName());
            if (registration.getRegistrationType() == type)
                viewModel.setRegistrationTypeIndex(i);
        }
        viewModel.setRegistrationTypeNames(names);
        viewModel.setRegistrationType(registration.getRegistrationType());
    }

    /**
     * A null serial number, also after changeRegistrationType clears it, shows the "new" label.
     */
    private void bindSerialNumber() {
        if (registration.getSerialNumber() != null)
            viewModel().setSerialNumber(registration.getSerialNumber()
                    .toString());
        else
            viewModel().setSerialNumber(getString3(R.string.toolbar_new));
    }

    /**
     * Stops at once when validateUsers fails, since that has already closed the activity. For
     * non-QA registrations it adds assigned users and, when a forward exists, its sender as
     * selected contact and its assignees as alternatives, with the first assignee's company as
     * subtitle. Then it binds current and previous status, the status buttons, and the
     * registration and forward permissions.
     */
    private void bindRegistrationState() {
        boolean forwarded = viewModel().isForwarded();
        if (!validateUsers()) {
            return;
        }

        UUID createdByUserId = registration.getCreatedByUserId();
        User user = userRepo.findUserById(createdByUserId);

        // The creator's company is copied onto the in-memory registration; it is written on the
        // next save.
        registration.setCreatedByCompanyId(user.getCompanyId());

        List<ContactItem> assignedUsers = new ArrayList<>();
        List<ContactItem> forwardedUsers = new ArrayList<>();

        viewModel().setStatusEnabled(true);
        viewModel().setHasRecipient(false);

        // refresh history
        RegistrationStatus newStatus = registrationRepo
                .getRegistrationStatus(registration.getId(), false);
        // The two status lookups differ only in their flag; the first is bound as the current
        // status and the second as the previous one.
        RegistrationStatus prevStatus = registrationRepo
                .getRegistrationStatus(registration.getId(), true);
        if (registration.getRegistrationType() != RegistrationTypeEnum.QA) {
            bindUsers(assignedUsers, forwardedUsers);
            // Open forward
            Forward forward = forwardRepo
                    .findForward(registration.getId());
            viewModel().setForwarded(forward != null);
            if (forward != null) {
                viewModel().setForward(forward);
                User senderUser = userRepo
                        .findUserById(forward.SenderUserId);

                ContactItem item = new ContactItem();
                item.setUuid(senderUser.getId());
                item.setActive(senderUser.getActive());
                item.setName(senderUser.getFirstName() + " "
                        + senderUser.getLastName());
                item.setJobTitle(senderUser.getJobTitle());
                item.setPhone(senderUser.getPhoneNumber());
                viewModel().setSelectedItem(item);

                Company senderCompany = companyRepo
                        .findCompany(senderUser.getCompanyId());
                viewModel().setTitle(senderCompany.getName());

                List<User> receivingUsers = new LinkedList<>();
                for (ForwardUser forwardUser : forward.Assignees)
                    receivingUsers.add(userRepo
                            .findUserById(forwardUser.getUserId()));
                List<ContactItem> alternatives = new LinkedList<>();
                for (User receivingUser : receivingUsers) {
                    ContactItem relatedItem = new ContactItem();
                    relatedItem.setUuid(receivingUser.getId());
                    relatedItem.setActive(receivingUser.getActive());
                    relatedItem.setName(receivingUser.getFirstName() + " "
                            + receivingUser.getLastName());
                    relatedItem.setJobTitle(receivingUser.getJobTitle());
                    relatedItem.setPhone(receivingUser.getPhoneNumber());
                    alternatives.add(relatedItem);
                }
                viewModel().setAlternatives(alternatives);
                if (!alternatives.isEmpty()) {
                    Company receiverCompany = companyRepo
                            .findCompany(receivingUsers.get(0).getCompanyId());
                    viewModel().setSubtitle(receiverCompany.getName());
                }
            }
        }
        // Bind registration history
        viewModel().setStatus(newStatus);
        viewModel().setPreviousStatus(prevStatus);
        // Bind buttons status
        Logger.logWarning("RegPres calling x-s-i," + forwarded);
        RegistrationStatusManager.RegistrationStatusButtons status = registrationRepo
                .getExtendedRegistrationStatus(registration.getId());
        viewModel().setSenderStatusText(status.senderStatusText);
        viewModel().setReceiverStatusText(status.receiverStatusText);
        Logger.logWarning("updateModelStatus, xs:,sa:" + status.senderApprovedButton
                + ",sr:" + status.senderRejectedButton
                + ",rr:" + status.receiverRejectedButton
                + ",rd:" + status.receiverCompletedButton
                + "\n,s-desc:" + status.senderStatusText
                + "\n,r-desc:" + status.receiverStatusText);
        // The status record's buttons map one to one onto the view model's generic button slots.
        viewModel().setMenuButton(status.senderRejectedButton);
        viewModel().setActionButton(status.senderApprovedButton);
        viewModel().setSecondaryButton(status.receiverCompletedButton);
        viewModel().setPrimaryButton(status.receiverRejectedButton);
        viewModel().setLeftButton(status.receiverCancelledButton);
        viewModel().setRightButton(status.senderCancelledButton);
        viewModel().setTopButton(status.publishButton);
        viewModel().setBottomButton(status.draftButton);
        // Assignment buttons status
        viewModel().setCanSetSenderStatus(permissions.canSetSenderStatus());
        viewModel().setQaType(permissions.isQaType());
        viewModel().setCanSetRecipientStatus(permissions.canSetRecipientStatus());
        // Forward permissions come from the synchronization manager for the current user,
        // separately from the registration permissions above.
        PermissionResult syncResult = registrationStore.checkPermissions(registration.getId(), AjourApplication
                .getCurrentUser().getId());
        viewModel().setCanViewForward(syncResult.getPermissions().canView());
        viewModel().setCanSendForward(syncResult.getPermissions().canSend());
        viewModel().setCanReceiveForward(syncResult.getPermissions().canReceive());
        viewModel().setCanCompleteForward(syncResult.getPermissions().canComplete());
        viewModel().setCanActOnForward(syncResult.getPermissions().canAct());
        viewModel().setPinned(permissions.isQaType());
        viewModel().setChildren(assignedUsers);
    }

    /**
     * Each attached photo is shown by its thumbnail path when that file exists and by its original
     * path otherwise, in findAllFiles order, which openPhoto and the delete result also index.
     */
    private void bindPhotos() {
        List<String> thumbnails = new ArrayList<>();
        for (FileRegistration data : registrationDetailRepo
                .findAllFiles(registration.getId())) {
            File file = fileRepo
                    .findFile(data.getFileId());
            String path = fileRepo.getFilePath(file, ImageKind.Thumbnail);
            AppFile thumbnail = new AppFile(path);
            if (!thumbnail.exists())
                path = fileRepo.getFilePath(file, ImageKind.Original);
            thumbnails.add(path);
        }
        viewModel().setPhotoPaths(thumbnails);
        viewModel().setPhotoLimit(photoLimit());
    }

    /**
     * Shows the creator and the creator's company as the linked contact. A missing user or company
     * shows a toast, closes the activity with RESULT_CANCELED and returns false.
     */
    private boolean bindCreator() {
        UUID createdByUserId = registration.getCreatedByUserId();
        User cregistrationUser = userRepo.findUserById(createdByUserId);
        if (cregistrationUser == null) {
            showToast(R.string.registration_user_not_found);
            closeActivity(Activity.RESULT_CANCELED);
            return false;
        }
        ContactItem item = new ContactItem();
        item.setUuid(cregistrationUser.getId());
        item.setName(userRepo.formatName(cregistrationUser));
        item.setJobTitle(cregistrationUser.getJobTitle());
        item.setPhone(cregistrationUser.getPhoneNumber());
        viewModel().setLinkedItem(item);
        Company senderCompany = companyRepo.findCompany(cregistrationUser.getCompanyId());
        if (senderCompany == null) {
            showToast(R.string.registration_sender_company_not_found);
            closeActivity(Activity.RESULT_CANCELED);
            return false;
        }
        viewModel().setPathText(senderCompany.getName());
        return true;
    }

    /**
     * Copies the title typed in the view into the registration, then writes it. While
     * insertOnUpdate is set, the write happens only if permissions.isTypeAllowed(). After that
     * the flag is cleared, the drawings are rebound because their counts now include this
     * registration, and the view is told. Otherwise the repository is called only when
     * permissions.canEdit(). Every user action below calls this first, so typed text is not
     * lost when another screen opens.
     */
    final void saveRegistration() {
        // The typed title is copied in before either branch, so an insert or an update both carry
        // it.
        String text = getView().getTaskTitle();
        if (!Objects.equals(registration.getDescription(), text))
            registration.setDescription(text);
        if (insertOnUpdate) {
            if (permissions.isTypeAllowed()) {
                registrationDetailRepo.insertRegistration(registration);
                insertOnUpdate = false;
                bindDrawings();
                getView().deleteTask(viewModel());
            }
        } else if (permissions.canEdit())
            registrationDetailRepo.updateRegistration(registration);
    }

    /**
     * For a forwarded registration the sender must validate before the creator is bound; && skips
     * bindCreator once the sender check fails.
     */
    private boolean validateUsers() {
        if (viewModel().isForwarded())
            return validateForwardSender() && bindCreator();
        else
            return bindCreator();
    }

    /**
     * The four category pickers map to depths 0 to 3; this is depth 3.
     */
    @Override
    public void selectCategory3(int index) {
        confirmCategoryChange(3, index);
    }

    @Override
    public void askDeleteRegistration() {
        Logger.logEventName("delete_registration_clicked");
        showDialogRes(R.string.registration_delete_registration,
                R.string.registration_confirm_delete_registration, 1);
    }

    @Override
    public void removeCoordinate() {
        Logger.logEventName("clear_coordinate_pressed");
        viewModel().setCoordinate(null);
        viewModel().setSearchMode(RegistrationViewState.SearchMode.NONE);
        getView().archiveTask(viewModel());
    }

    protected void refreshScreen() {
        getView().startTask(viewModel());
    }

    @Override
    public void forwardRegistration() {
        Logger.logEventName("forward_registration_clicked");
        saveRegistration();
        Intent intent = intentFor(ContactsActivity.class);
        intent.putExtra("CustomerPropertyId",
                registration.getCustomerPropertyId());
        intent.putExtra("RegistrationId", registration.getId());
        intent.putExtra("isShowDeactivated", showDeactivated);
        intent.putExtra("requestCode", 8);
        startActivityForResult2(intent, 8);
    }

    @Override
    public void openContacts() {
        Logger.logEventName("registration_contacts_clicked");
        saveRegistration();
        Intent intent = intentFor(ContactsActivity.class);
        intent.putExtra("CustomerPropertyId",
                registration.getCustomerPropertyId());
        intent.putExtra("RegistrationId", registration.getId());
        intent.putExtra("isShowDeactivated", showDeactivated);
        intent.putExtra("requestCode", 5);
        startActivityForResult2(intent, 5);
    }

    @Override
    public void requestLocation() {

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        try {
            locationManager.requestSingleUpdate(criteria, locationListener, null);
        } catch (SecurityException ex) {
            Logger.recordException("Location permission not granted. Error msg: " + ex.getMessage(), ex);
        }
    }

    @Override
    public void askCopyRegistration() {
        Logger.logEventName("copy_registration_clicked");
        showDialogRes(R.string.registration_copy_registration_title, R.string.registration_copy_registration,
                7);
    }

    @Override
    public void setDone(boolean apply) {
        updateStatus(RegistrationStatus.Done, apply, false);
    }

    @Override
    public void openPhoto(int index) {
        List<FileRegistration> fileRegistrations = registrationDetailRepo
                .findAllFiles(registration.getId());
        if (index < fileRegistrations.size()) {
            saveRegistration();
            UUID fileId = fileRegistrations.get(index).getFileId();
            Intent intent = intentFor(PhotoViewerActivity.class);
            intent.putExtra("Editable", permissions.canEdit());
            intent.putExtra("FileId", fileId);
            intent.putExtra("Tag", index);
            startActivityForResult2(intent, 3);
        } else {
            if (permissions.canEdit()) {
                Logger.logEventName("new_image_on_registration");
                saveRegistration();
                pendingPhotoTarget = PendingPhotoTarget.Registration;
                // add new photo
                getView().setTaskCount(0);
            }
        }
    }

    @Override
    public void openArchive() {
        Logger.logEventName("ajourbox_entered_from_registration_view");
        Intent intent = intentFor(FileArchiveActivity.class);
        intent.putExtra("PropertyId", registration.getCustomerPropertyId());
        startActivity2(intent);
    }

    @Override
    public void setForwardRejected(boolean apply) {
        updateStatus(RegistrationStatus.Rejected, apply, true);
    }

    @Override
    public void setCompleted(boolean apply) {
        updateStatus(RegistrationStatus.Completed, apply, false);
    }

    @Override
    public void saveCoordinate() {
        Logger.logEventName("set_coordinate_pressed");
        // Check if GPS enabled
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showToast(R.string.registration_gps_not_available);
            return;
        }
        // A tap while a request is already pending is ignored, so only one request is outstanding.
        if (viewModel().getSearchMode() == RegistrationViewState.SearchMode.SEARCHING) {
            return;
        }
        // The view shows SEARCHING before the permission check. Without coarse or fine permission
        // both are requested from the activity with request code 0; otherwise one fine-accuracy
        // update is requested for locationListener.
        viewModel().setSearchMode(RegistrationViewState.SearchMode.SEARCHING);
        getView().archiveTask(viewModel());
        // Check if we have permissions to fetch GPS location
        if (ContextCompat.checkSelfPermission(AjourApplication.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AjourApplication.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Ask for permission
            ActivityCompat.requestPermissions(((RegistrationActivity) getView()),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            locationManager.requestSingleUpdate(criteria,
                    locationListener, null);
        }
    }

    @Override
    public void selectDrawing(int index) {
        if (permissions.canEdit()) {
            selectedDrawingIndex = index;

            if (viewModel().getSelectedDrawingIndex() == 0) {
                onDialogConfirmed(2);
            } else {
                showDialogRes(R.string.registration_change_drawing,
                        R.string.registration_confirm_change_drawing, 2);
            }
        }
    }

    @Override
    public void showDescriptionHistory() {
        showRecentDescriptions();
    }

    @Override
    public void selectCategoryGroup(int index) {
        if (categoryGroups != null && categoryGroups.size() > 0) {
            ProjectCategoryGroup categoryGroup = categoryGroups
                    .get(index);
            registration.setCategoryGroupId(categoryGroup.getCategoryGroupId());
            registration.setCategoryId(null);
            levelSelector.getParentIdAt(0, 1);
            saveDefaultGroup(categoryGroup.getCategoryGroupId(),
                    registration.getRegistrationType());
            categoryCheckRepo.softDeleteByRegistration(registration.getId());
            saveRegistration();
            // reload categories
            bindAll();
            refreshScreen();
        }
    }

    @Override
    public void showCoordinate() {
        Logger.logEventName("show_coordinate_pressed");
        saveRegistration();
        CoordinateItem coordinate = viewModel().getCoordinate();
        DecimalFormat format = new DecimalFormat("##.#####");
        format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        String latitudeStr = format.format(coordinate.getLatitude());
        String longitudeStr = format.format(coordinate.getLongitude());
        String uri = String
                .format("geo:%s,%s?q=%s,%s(%s)", latitudeStr, longitudeStr,
                        latitudeStr, longitudeStr,
                        viewModel().getSerialNumber());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity2(intent);
    }

    @Override
    public boolean isOnlyForwards() {
        if (hierarchyFilter == null)
            return false;
        return hierarchyFilter.isOnlyForwards();
    }

    @Override
    public void selectProjectLevel1(int index) {
        confirmLevelChange(0, index);
    }

    @Override
    public void askCallSender() {
        // Calls the registration's creator after confirmation.
        callUser(registration.getCreatedByUserId());
    }

    @Override
    public void reopenDrawing(int index) {
        selectedDrawingIndex = index;

        // refresh view if drawing have been selected
        if (viewModel().getSelectedDrawingIndex() != 0)
            openDrawing(blueprintFiles.get(selectedDrawingIndex));
    }

    @Override
    public void setForwardCompleted(boolean apply) {
        updateStatus(RegistrationStatus.Completed, apply, true);
    }

    @Override
    public void selectCategory1(int index) {

        confirmCategoryChange(1, index);

    }

    @Override
    public void selectProjectLevel2(int index) {
        confirmLevelChange(1, index);
    }

    @Override
    public void selectProjectLevel3(int index) {
        confirmLevelChange(2, index);
    }

    @Override
    public void openCommentPhoto() {
        Logger.logEventName("add_image_to_registration_comment_pressed");
        if (commentPhoto.isSelected()) {
            saveRegistration();
            Intent intent = intentFor(PhotoViewerActivity.class);
            intent.putExtra("Editable", true);
            intent.putExtra("FileId", commentPhoto.getId());
            startActivityForResult2(intent, 7);
        } else {
            // add new photo
            saveRegistration();
            getView().setTaskCount(1);
            pendingPhotoTarget = PendingPhotoTarget.Comment;
        }
    }

    @Override
    public void selectCategory2(int index) {
        confirmCategoryChange(2, index);
    }

    @Override
    public void askCallForwardSender() {
        // call sender user
        Forward forward = forwardRepo.findForward(registration.getId());
        if (forward != null) {
            callUser(forward.SenderUserId);
        }
    }

    /**
     * The filter is reloaded on every registration change because it depends on the registration's
     * type.
     */
    private void setRegistration(Registration registration) {
        this.registration = registration;
        loadHierarchyFilter();
    }

    /**
     * Reads the registration using the filter of the one currently shown, then rebuilds
     * permissions and the category and level selections before binding, since bindCategories and
     * bindLevels build from those selections.
     */
    private void loadRegistration(UUID registrationId) {
        setRegistration(registrationRepo.getRegistration(registrationId, isOnlyForwards()));
        permissions = new RegistrationPermissions(registration);
        levelSelector.setSelectedId(registration.getCategoryId(), 1);
        levelSelector.setSelectedId(registration.getProjectLevelId(), 0);
        bindAll();
    }

    /**
     * Checks are soft-deleted first because they belong to the category being left. Index -1
     * deselects by taking the parent id at that depth; any other index resolves to the id at that
     * position. Only a top-level choice is remembered as this type's preferred category, and a
     * top-level deselect removes that preference. The registration is then saved and the
     * description and category pickers rebound.
     */
    private void applyCategory(int type, int index) {
        categoryCheckRepo.softDeleteByRegistration(registration.getId());
        boolean deselect = index == -1;
        UUID id;
        if (deselect) {
            id = levelSelector
                    .getParentIdAt(type, 1);
        } else {
            id = levelSelector
                    .resolveId(index, type, 1);
        }
        if (type == 0) {
            String key = defaultCategoryKey(registration.getRegistrationType());
            if (deselect)
                SharedPrefs.factory.forCurrentSystem().remove(key);
            else
                SharedPrefs.factory.forCurrentSystem().putUuid(key, id);
        }
        registration.setCategoryId(id);
        HashMap<String, String> data = new HashMap<>();
        data.put("id", id != null ? id.toString() : "<null>");
        data.put("deselect", Boolean.toString(deselect));
        Logger.logEvent("registration_category_changed", data);
        saveRegistration();
        bindDescription();
        bindCategories();
        refreshScreen();
    }

    /**
     * Changing level removes the coordinates, so confirmation 3 is asked only when a drawing is
     * selected; otherwise the change is applied at once.
     */
    private void confirmLevelChange(int type, int index) {
        pendingLevelType = type;
        pendingLevelIndex = index;
        if (viewModel().getSelectedDrawingIndex() != 0) {
            showDialogRes(R.string.registration_change_projectlevel,
                    R.string.registration_confirm_change_projectlevel, 3);
        } else {
            onDialogConfirmed(3);
        }
    }

    @Override
    public void selectTopCategory(int index) {
        // The top list starts with the "no category" entry from bindCategories, so view index 0
        // becomes -1, a deselect, and view index 1 the first real category.
        confirmCategoryChange(0, index - 1);
    }

    /**
     * Handles each screen this presenter starts, by request code: 2 camera, 3 photo viewer, 4
     * drawing, 5 and 8 contacts, 6 gallery, 7 comment photo viewer. RESULT_CANCELED undoes or
     * rebinds, RESULT_OK applies the returned data, and RESULT_FIRST_USER carries deletions and
     * the drawing screen's switch to another registration. At the end a RESULT_FIRST_USER result
     * rebinds everything and any other only re-renders.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        // bind description
        bindDescription();

        // reload the registration returned by the drawing screen
        if (resultCode == Activity.RESULT_FIRST_USER
                && requestCode == 4) {
            // The drawing screen can hand back a different registration; the current title is
            // written before switching to it.
            UUID id = (UUID) intent
                    .getSerializableExtra("RegistrationId");
            saveDescription();
            loadRegistration(id);
        }

        // A cancelled camera leaves the pre-created file unused, so it is deleted. Every cancel
        // rebinds and resets the photo target.
        if (resultCode == Activity.RESULT_CANCELED) {
            // delete saved photo
            if (requestCode == 2)
                fileRepo.deleteFileById(pendingPhotoFileId);

            // rebind photos after the photo viewer
            if (requestCode == 3) {
                bindPhotos();
                getView().bindTask(viewModel());
            }
            bindAll();

            pendingPhotoTarget = PendingPhotoTarget.NotExpected;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // photo is selected from gallery
                case 6:
                    // Gallery picks are attached according to the photo target still set from
                    // openPhoto or openCommentPhoto.
                    handlePickedPhotos(intent);
                    break;
                // coordinates set on drawing
                case 4:
                    // Coordinates returned by the drawing screen replace all existing ones, on the
                    // blueprint at selectedDrawingIndex. The float pairs are truncated to int:
                    // [12.7, 40.2] becomes one point at (12, 40).
                    coordinateRepo
                            .deleteCoordinates(registration.getId());
                    BlueprintFile blueprint = blueprintFiles.get(selectedDrawingIndex);
                    float[] xys = intent.getFloatArrayExtra("Coordinates");
                    if (xys != null)
                        for (int i = 0; i < xys.length / 2; i++)
                            addCoordinate((int) xys[i * 2],
                                    (int) xys[i * 2 + 1],
                                    blueprint.getFileId());
                    bindDrawings();
                    break;
                // Both contact flows reload the registration from storage and bind it.
                case 5:
                    loadRegistration(registration.getId());
                    break;
                case 8:
                    loadRegistration(registration.getId());
                    break;
                case 2:
                    // The photo count is logged after linking, and a registration photo offers to
                    // take another while a comment photo does not.
                    savePendingPhoto();
                    HashMap<String, String> data = new HashMap<>();
                    data.put("number_of_photos_on_registration", ""
                            + registrationDetailRepo
                            .findAllFiles(registration.getId()).size());
                    Logger.logEvent("photo_added_to_registration", data);
                    if (getView() instanceof RegistrationActivity && pendingPhotoTarget != PendingPhotoTarget.Comment) {
                        new TakePhotoAgainDialog()
                                .show(((RegistrationActivity) getView())
                                        .getFragmentManager(), "takeAnotherPhoto");
                    }
                    break;
                default:
                    // Any other request code with RESULT_OK throws.
                    throw new Error("Unknown return code");
            }
        }
        if (resultCode == Activity.RESULT_FIRST_USER) {
            // delete comment photo
            if (requestCode == 7) {
                // RESULT_FIRST_USER from the comment photo viewer drops the picked photo and
                // deletes its file.
                commentPhoto.clear();
                fileRepo.deleteFileById(commentPhoto.getId());
            }
            // delete photo from list
            else if (requestCode == 3) {
                // The Tag sent by openPhoto indexes the same findAllFiles list, so both the link
                // and its file are removed.
                int index = intent.getIntExtra("Tag", 0);
                FileRegistration temp = registrationDetailRepo
                        .findAllFiles(registration.getId()).get(
                                index);
                registrationDetailRepo.deleteFile(temp);
                fileRepo.deleteFileById(temp.getFileId());
            }
            refreshView();
        } else
            refreshScreen();
    }

    @Override
    public void selectRegistrationType(int index) {
        // Picking the current type again does nothing; another type waits for confirmation 6.
        RegistrationTypeEnum type = availableTypes.get(index);
        if (type != registration.getRegistrationType()) {
            pendingRegistrationType = type;
            showDialogRes(R.string.filter_registration_type,
                    R.string.construction_registration_change_notetype, 6);
        }
    }

    @Override
    public void setNotApproved(boolean apply) {
        updateStatus(RegistrationStatus.NotApproved, apply, false);
    }

    private void handlePickedPhotos(Intent intent) {
        // A multi-select result arrives as ClipData; a single pick only through getData, used when
        // the clip gave no URI. Each URI becomes a new file record attached according to the photo
        // target; for a Comment target each pick replaces the one before, so of three picks the
        // third stays selected. The registration is saved, then one SaveFilesTask processes all
        // files and hides the progress.
        List<Uri> uris = new ArrayList<>();

        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }

        if (uris.size() == 0 && intent.getData() != null)
            uris.add(intent.getData());

        File[] files = new File[uris.size()];
        // show progress and copy file in background
        showProgress(R.string.registration_saving_photo);
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            File file = fileRepo
                    .createFileFromUri(uri, "image/jpg", registration.getCustomerPropertyId());

            if (pendingPhotoTarget == PendingPhotoTarget.Registration)
                registrationDetailRepo
                        .addFile(file.getId(), "image/jpg", registration);
            else if (pendingPhotoTarget == PendingPhotoTarget.Comment)
                commentPhoto.select(file.getId());
            files[i] = file;
        }
        saveRegistration();
        (new SaveFilesTask(files)).execute();
    }

    @Override
    public void setForwardNotApproved(boolean apply) {
        updateStatus(RegistrationStatus.NotApproved, apply, true);
    }

    @Override
    public void onBack() {
        finishWithResult();
    }

    @Override
    public void onViewCreated() {
        refreshScreen();
    }

    private void addAssignedUsers(List<ContactItem> items) {
        // Only a registration with an assigned company has recipients. A missing company shows a
        // toast and closes the activity with RESULT_CANCELED; otherwise the company name becomes
        // the default text and each assigned user a contact.
        if (registration.getAssignedCompanyId() != null) {
            Company company = companyRepo.findCompany(
                    registration.getAssignedCompanyId());
            if (company == null) {
                showToast(R.string.registration_assigned_company_not_found);
                closeActivity(Activity.RESULT_CANCELED);
                return;
            }
            viewModel().setDefaultText(company.getName());
            List<RegistrationAssignedUser> assignedUserList = registrationDetailRepo
                    .findAssignedUsers(registration.getId());
            for (RegistrationAssignedUser assignedUser : assignedUserList) {
                User user = userRepo.findUserById(assignedUser.getUserId());
                ContactItem assignedItem = new ContactItem();
                assignedItem.setUuid(user.getId());
                assignedItem.setName(userRepo.formatName(user));
                assignedItem.setJobTitle(user.getJobTitle());
                assignedItem.setPhone(user.getPhoneNumber());
                items.add(assignedItem);
            }
            viewModel().setHasRecipient(true);
        }
    }

    @Override
    public void onPhotoSourcePicked(int index) {
        // Source 0 is the camera, any other the gallery. For the camera a file record is created
        // first, so its path is the capture target and its id can be saved in state, deleted on
        // cancel or linked in savePendingPhoto. The path is shared through the app's FileProvider
        // authority, package name plus ".provider", with read permission granted.
        if (index == 0) {
            File file = fileRepo.createFileForMimeType("image/jpg",
                    registration.getCustomerPropertyId());
            pendingPhotoFileId = file.getId();
            String path = fileRepo.getFileName(file);
            AppFile image = new AppFile(path);
            Uri uri = FileProvider.getUriForFile(AjourApplication.getContext(),
                    AjourApplication.getContext().getPackageName() + ".provider", image);
            Intent takenPhotoIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            takenPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // necessary for content URIs from FileProvider
            takenPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult2(takenPhotoIntent, 2);
        } else {
            // pick images from gallery
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);

            // Multiple selection is requested only from API level 18 on; handlePickedPhotos
            // accepts either result shape.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            photoPickerIntent.setType("image/*");
            startActivityForResult2(photoPickerIntent, 6);
        }

    }

    /**
     * The confirmation is shown only when permissions.isTypeAllowed() is true, but the event is
     * logged either way.
     */
    @Override
    public void askNewRegistration() {
        HashMap<String, String> data = new HashMap<>();
        data.put("method", "new_button_in_registration_view");
        Logger.logEvent("new_registration_created", data);
        if (permissions.isTypeAllowed())
            showDialogRes(R.string.registration_new_registration,
                    R.string.registration_confirm_new_registration, 0);
    }

    private void saveDefaultGroup(UUID categoryGroupId, RegistrationTypeEnum registrationType) {
        // The group is stored under the key for the given type, so QA and the other types keep
        // separate defaults.
        String key = defaultCategoryGroupKey(registrationType);
        SharedPrefs.factory.forCurrentSystem().putUuid(key, categoryGroupId);
    }

    private void confirmCategoryChange(int type, int index) {
        // Asks only when the registration has active checks, because applyCategory soft-deletes
        // them; the choice is parked for dialog 5.
        if (categoryCheckRepo.hasActiveChecks(registration.getId())) {
            pendingCategoryType = type;
            pendingCategoryIndex = index;
            getView().showDialogRes(R.string.registration_change_category,
                    R.string.registration_confirm_change_category, 5);
        } else {
            applyCategory(type, index);
        }
    }


    @Override
    public void saveCategoryChecks(List<Boolean> values,
                                 List<String> comments) {
        // save registration (used for creating registration)
        saveRegistration();
        // save checkboxes and comments
        HierarchyResult result = levelSelector.buildResult(1);
        List<UUID> ids = result.getIds().get(
                result.getLabels().size() - 1);
        List<UUID> rejectedCategories = new ArrayList<>();
        for (int index = 0; index < values.size(); index++) {
            UUID id = ids.get(index);

            Boolean checked = values.get(index);
            String note = comments.get(index);

            // For values [true, false, false] and notes ["", "", "crack"], row 0 is saved checked
            // with no note, row 1 is soft-deleted and row 2 is saved unchecked with note "crack".
            if (!checked && (note == null || note.isEmpty()))
                rejectedCategories.add(id);
            else {
                RegistrationCategoryCheck check = categoryCheckRepo
                        .getCategoryCheck(registration.getId(), id);

                if (note != null && note.length() == 0)
                    note = null;

                boolean create = check == null;
                if (create) {
                    check = new RegistrationCategoryCheck();
                    check.setCategoryId(id);
                    check.setRegistrationId(registration.getId());
                    check.setCustomerPropertyId(registration.getCustomerPropertyId());
                    check.setCreatedByUserId(AjourApplication
                            .getCurrentUser().getId());
                }
                check.setChecked(checked);
                check.setNote(note);
                categoryCheckRepo.markEntityUpdated(check);
                categoryCheckRepo.save(check);
            }
        }
        categoryCheckRepo.softDeleteCategories(rejectedCategories, registration.getId());

        // bind categories
        bindCategories();
        // reload and rebind view
        getView().completeTask(viewModel);
    }

    @Override
    public void onDialogDenied(int resultId) {
        if (resultId == 3) {
            // rebind levels, cancel changes
            bindLevels();
            getView().reopenTask(viewModel());
        } else if (resultId == 5) {
            // rebind categories, cancel changes
            getView().completeTask(viewModel);
        } else if (resultId == 6) {
            // rebind registration types, cancel changes
            bindRegistrationTypes();
            getView().pauseTask(viewModel);
            getView().unflagTask(viewModel);
        } else if (resultId == 2) {
            // rebind drawings, cancel changes
            getView().deleteTask(viewModel);
        }
    }

    private void bindUsers(List<ContactItem> assignedUsers,
                           List<ContactItem> forwardedUsers) {
        if (viewModel().isForwarded())
            addForwardedUsers(forwardedUsers);
        addAssignedUsers(assignedUsers);
    }

    @Override
    public List<HierarchyEntity> findChildren(UUID parentId,
                                              int level) {
        switch (level) {
           case 0:
                return ListUtils.castList(projectLevelRepo.findChildren(
                        parentId, registration.getCustomerPropertyId(), true));
            case 1:
                if (registration.getCategoryGroupId() == null)
                    return null;
                return ListUtils.castList(categoryRepo.listCategories(parentId,
                        registration.getCustomerPropertyId(),
                        registration.getCategoryGroupId()));
            default:
                return null;
        }

    }

    @Override
    public HierarchyEntity findEntity(UUID id, int level) {
        switch (level) {
            case 0:
                return projectLevelRepo.findById(id);
            case 1:
                return categoryRepo.getCategory(id);
            default:
                return null;
        }

    }

    /**
     * A null blueprint, slot 0 of blueprintFiles, means no drawing: the coordinates are deleted
     * and the drawings rebound. Otherwise the drawing screen opens with request code 4, in edit
     * mode only when the user can edit.
     */
    private void openDrawing(BlueprintFile blueprint) {
        if (blueprint != null) {
            saveRegistration();
            Intent intent = intentFor(DrawingActivity.class);
            intent.putExtra("FileId", blueprint.getFileId());
            intent.putExtra("BlueprintExpired", blueprint.isExpired());
            intent.putExtra("RegistrationId", registration.getId());
            intent.putExtra("ProjectHierarchy", buildProjectHierarchy());
            intent.putExtra("RegistrationType", registration.getRegistrationType());
            intent.putExtra("PreviewType", ImageKind.Quality);
            intent.putExtra("PresentationMode",
                    permissions.canEdit() ? DrawingPresenter.PresentationMode.ChangeMarks
                            : DrawingPresenter.PresentationMode.ShowMarks);
            startActivityForResult2(intent, 4);
        } else {
            coordinateRepo.deleteCoordinates(registration.getId());
            bindDrawings();
            getView().deleteTask(viewModel());
        }
    }

    @Override
    public void onDialogConfirmed(int resultId) {
        if (resultId == 1) {
            registrationDetailRepo.deleteRegistration(registration);
            registrationRepo.removeStatus(registration.getId());
            coordinateRepo
                    .deleteCoordinates(registration.getId());
            closeActivity(Activity.RESULT_OK);
        } else if (resultId == 0) {
            saveDescription();
            createRegistration(registration.getCustomerPropertyId(),
                    registration.getProjectLevelId(),
                    registration.getCategoryId(),
                    registration.getCategoryGroupId(),
                    null,
                    null, registration.getRegistrationType());
            refreshScreen();
        } else if (resultId == 2) {
            // The selection is recorded before opening, so a later reopenDrawing reopens this
            // drawing.
            viewModel().setSelectedDrawingIndex(selectedDrawingIndex);
            openDrawing(blueprintFiles.get(selectedDrawingIndex));
        } else if (resultId == 3) {
            // The level resolves like a category, with a negative index taking the parent id. The
            // coordinates are deleted because the drawings belong to the old level, and the
            // level-dependent parts are rebound.
            UUID levelId;
            if (pendingLevelIndex >= 0)
                levelId = levelSelector
                        .resolveId(pendingLevelIndex,
                                pendingLevelType, 0);
            else
                levelId = levelSelector
                        .getParentIdAt(pendingLevelType, 0);
            coordinateRepo
                    .deleteCoordinates(registration.getId());
            registration.setProjectLevelId(levelId);
            saveRegistration();
            bindLevels();
            bindDescription();
            bindDrawings();
            bindPropertyAndLevel();
            getView().startTask(viewModel());
        } else if (resultId == 4) {
            if (callUser != null) {
                saveRegistration();
                String uri = String.format("tel:%s",
                        callUser.getPhoneNumber());
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                startActivity2(intent);
            }
        } else if (resultId == 5) {
            applyCategory(pendingCategoryType, pendingCategoryIndex);
        } else if (resultId == 6) {
            changeRegistrationType(pendingRegistrationType);
        } else if (resultId == 7) {
            copyRegistration();
        }
    }

    /**
     * Clears the status history and the serial number, then reloads the groups for the new type. A
     * group that also exists for the new type is kept and remembered as its default; otherwise the
     * registration moves to the new default group with no category. The registration is then saved
     * and fully rebound.
     */
    private void changeRegistrationType(RegistrationTypeEnum type) {
        // delete synchronization data, change type,
        // choose categories for selected type,
        // reload list, load registration
        registrationRepo.removeStatus(
                registration.getId());
        registration.setSerialNumber(null);
        registration.setRegistrationType(type);
        UUID registrationCategoryGroupId = registration.getCategoryGroupId();
        loadCategoryGroups(type);
        if (categoryRepo.existsCategory(
                registrationCategoryGroupId,
                type, registration.getCustomerPropertyId()))
            saveDefaultGroup(
                    registrationCategoryGroupId, type);
        else {
            registration.setCategoryGroupId(defaultCategoryGroupId);
            registration.setCategoryId(null);
        }
        saveRegistration();
        bindAll();
        refreshScreen();
    }

    @Override
    public void setForwardDone(boolean apply) {
        updateStatus(RegistrationStatus.Done, apply, true);
    }

    private void addForwardedUsers(List<ContactItem> users) {
        // The receiving company must exist; if not, a toast is shown and the view finishes. Each
        // assignee of the forward becomes a contact, and the receiving company is the subtitle.
        Forward forward = forwardRepo.findForward(registration.getId());
        if (forward == null)
            return;

        Company receivingCompany = companyRepo.findCompany(forward.ReceivingCompanyId);
        if (receivingCompany == null) {
            getView().showMessageToast(R.string.registration_assigned_company_not_found);
            finishView();
            return;
        }

        viewModel().setHasRecipient(true);
        viewModel().setSubtitle(receivingCompany.getName());

        List<User> alternatives = new LinkedList<>();
        for (ForwardUser forwarder : forward.Assignees) {
            User user = userRepo.findUserById(forwarder.getUserId());
            alternatives.add(user);
        }

        for (User user : alternatives) {
            ContactItem alternative = new ContactItem();
            alternative.setUuid(user.getId());
            alternative.setName(userRepo.formatName(user));
            alternative.setJobTitle(user.getJobTitle());
            alternative.setPhone(user.getPhoneNumber());
            users.add(alternative);
        }
    }

    /**
     * Reads the keys written in onSaveState; the two methods must keep them in step. A registration
     * that was never stored is rebuilt from the saved property, level and type. A stored one is
     * reloaded by id, and only then is the user to call restored.
     */
    @Override
    public void onRestoreState(Bundle state) {
        if (state != null) {
            insertOnUpdate = state.getBoolean("insertOnUpdate");
            selectedDrawingIndex = state.getInt("newDrawingSelectedIndex");
            pendingPhotoFileId = (UUID) state.getSerializable("newPhotoFileId");
            // The property field is set before the groups load because they are queried by
            // property.
            customerPropertyId = state.getInt("propertyId");
            RegistrationTypeEnum registrationType = (RegistrationTypeEnum) state
                    .getSerializable("registrationType");
            loadGroupsAndCategory(registrationType);
            // restore registration
            if (insertOnUpdate) {
                // This key holds the unsaved registration's property and is written only while
                // insertOnUpdate is set.
                int customerPropertyId = state.getInt("customerPropertyId");
                UUID projectLevelId = (UUID) state
                        .getSerializable("projectLevelId");
                setRegistration(new Registration());
                registration.setCreatedByUserId(AjourApplication
                        .getCurrentUser().getId());
                registration.setCustomerPropertyId(customerPropertyId);
                registration.setProjectLevelId(projectLevelId);
                registration.setRegistrationType(registrationType);
                registration.setStatus(RegistrationStatus.Published);
                bindAll();
            } else {
                UUID calledUserId = (UUID) state
                        .getSerializable("callUserId");
                if (calledUserId != null)
                    callUser = userRepo.findUserById(calledUserId);

                loadRegistration((UUID) state
                        .getSerializable("registrationId"));
            }
        }
    }


    /**
     * Stores one point for the current registration on the given drawing file and property.
     */
    private void addCoordinate(int x, int y, UUID fileId) {
        RegistrationCoordinate prevCoord = new RegistrationCoordinate();
        prevCoord.setFileId(fileId);
        prevCoord.setX(x);
        prevCoord.setY(y);
        prevCoord.setCustomerPropertyId(registration.getCustomerPropertyId());
        prevCoord.setRegistrationId(registration.getId());
        coordinateRepo.saveCoordinate(prevCoord);
    }

    @Override
    public void onSaveState(Bundle state) {
        state.putBoolean("insertOnUpdate", insertOnUpdate);
        state.putInt("newDrawingSelectedIndex", selectedDrawingIndex);
        state.putSerializable("registrationId", registration.getId());
        state.putSerializable("newPhotoFileId", pendingPhotoFileId);
        state.putInt("propertyId", customerPropertyId);
        state.putSerializable("registrationType", registration.getRegistrationType());
        if (callUser != null)
            state.putSerializable("callUserId", callUser.getId());
        if (insertOnUpdate) {
            state.putInt("customerPropertyId", registration.getCustomerPropertyId());
            state.putSerializable("projectLevelId",
                    registration.getProjectLevelId());
        }
    }

    @Override
    public void setRejected(boolean apply) {
        updateStatus(RegistrationStatus.Rejected, apply, false);
    }

    private void updateStatus(RegistrationStatus newStatus,
                              boolean apply, boolean forwards) {
        // Writes the registration first, then records the new status; the callback reloads and
        // re-renders when the repository calls it. apply and forwards are passed on unchanged.
        saveRegistration();
        // update status, refresh registration
        registrationRepo.addRegistrationStatus(registration.getId(),
                registration.getCustomerPropertyId(), newStatus, apply, forwards,
                () -> {
                    loadRegistration(registration.getId());
                    refreshScreen();
                });
    }

    private void callUser(UUID userId) {
        // Keeps the user in callUser and asks confirmation 4 with the user's name; the dial
        // happens in onDialogConfirmed.
        Logger.logEventName("calling user");
        User user = userRepo.findUserById(userId);
        if (userId != null) {
            String name = userRepo.formatName(user);
            callUser = user;
            showFormattedMessage(R.string.registration_dial,
                    getFormattedString(R.string.registration_dial_user, name),
                    4);
        }
    }

    @Override
    public void askCallContact(ContactItem item) {
        callUser(item.getUuid());
    }

    @Override
    public String getEntityLabel(HierarchyEntity entity, int level) {
        // Depth 0 entities are labelled by level description, depth 1 by category name.
        switch (level) {
            case 0:
                return ((ProjectLevel) entity).getDescription();
            case 1:
                return ((Category) entity).getName();
            default:
                return "";
        }
    }

    private Registration createRegistration(Integer customerPropId,
                                            UUID projectLevelId, UUID categoryId, UUID categoryGroupId, UUID fileId,
                                            float[] coords, RegistrationTypeEnum registrationType) {
        // Creates the registration in memory only, owned by the current user with Published
        // status, and makes it current with fresh permissions. insertOnUpdate is set so the first
        // saveRegistration inserts it. With a drawing file and coordinates it is saved at once,
        // then each x,y pair becomes a point: [5.9, 8.1, 20.0, 3.5] gives (5, 8) and (20, 3).
        // Finally the category and level selections are set and everything is bound.
        Logger.logEventName("new_registration_invoked");
        Registration registration;
        registration = new Registration();
        registration.setCreatedByUserId(AjourApplication.getCurrentUser().getId());
        registration.setCustomerPropertyId(customerPropId);
        registration.setProjectLevelId(projectLevelId);
        registration.setRegistrationType(registrationType);
        registration.setStatus(RegistrationStatus.Published);
        registration.setCategoryId(categoryId);
        registration.setCategoryGroupId(categoryGroupId);
        setRegistration(registration);
        permissions = new RegistrationPermissions(this.registration);
        insertOnUpdate = true;
        // register coordinate on blueprint
        if (fileId != null && coords != null) {
            saveRegistration();
            for (int j = 0; j < coords.length / 2; j++)
                addCoordinate((int) coords[j * 2],
                        (int) coords[j * 2 + 1], fileId);
        }
        levelSelector.setSelectedId(categoryId, 1);
        levelSelector.setSelectedId(projectLevelId, 0);
        bindAll();
        return registration;
    }

    @Override
    public void addComment(String text) {
        // Whitespace-only text adds nothing. The registration is saved first so the comment refers
        // to a stored record. A picked photo is linked to the new comment; then the selection and
        // photo target are cleared and only the comments are rebound.
        Logger.logEventName("new_comment_on_registration");
        if (text.trim().equals(""))
            return;
        saveRegistration();
        Entity comment = registrationDetailRepo.createComment(
                registration, AjourApplication.getCurrentUser().getId(), text);
        // save comment photo
        if (commentPhoto.isSelected()) {
            RegistrationCommentFile file = new RegistrationCommentFile();
            file.setRegistrationCommentId((UUID) comment.getId());
            file.setFileId(commentPhoto.getId());
            file.setCustomerPropertyId(registration.getCustomerPropertyId());
            registrationDetailRepo.addCommentFile(file);
        }
        commentPhoto.clear();
        bindComments();
        getView().flagTask(viewModel());
        pendingPhotoTarget = PendingPhotoTarget.NotExpected;
    }

    /**
     * Post-processes new photo files off the main thread: records each file's length, rescales it
     * in place and creates its thumbnail. onPostExecute runs on the main thread and rebinds and
     * hides the progress only while the view is still attached.
     */
    private class SaveFilesTask extends AsyncTask<Void, Void, Void> {
        private File[] files;

        SaveFilesTask(File... files) {
            this.files = files;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            for (File file : files) {
                fileRepo.updateLength(file);
                ImageDecoder.scaleFileInPlace(fileRepo.getFileName(file));
                fileRepo.createKind(file,
                        ImageKind.Thumbnail);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void occ) {
            if (getView() != null) {
                refreshView();
                hideProgress2();
            }
            super.onPostExecute(occ);
        }
    }
}
