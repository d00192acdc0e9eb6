/*
 * Drives a project's settings screen through one ListItemState that the view renders. The
 * constructor reads the synced level ids, loads a two-level tree of project levels and then builds
 * the state, so those steps must run in that order. Checkbox edits change selectedIds and go
 * through updateSelection, which rebuilds the rows and pushes them, while the show methods only
 * switch viewState's mode and rebind. Actions that need confirmation open a dialog whose request
 * code onDialogConfirmed dispatches on, after which the state is rebuilt and pushed.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import app.data.access.ProjectLevelRepository;
import app.data.access.ProjectLevelRepositoryImpl;
import app.data.dao.PropertyTable;
import app.data.prefs.ActivityUtils;
import app.data.prefs.DownloadTask;
import app.data.prefs.SharedPrefs.DefaultsStore;
import app.data.prefs.UploadTask;
import app.ui.presenter.view.StatusView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Entity;
import com.dorrolin.ajourdemo.dto.ProjectLevel;
import com.dorrolin.ajourdemo.dto.enums.Language;
import com.dorrolin.ajourdemo.pojo.ProjectLevelMap;
import com.dorrolin.ajourdemo.ui.activity.CreateProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.LoginActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.ItemOption;
import com.dorrolin.ajourdemo.ui.viewmodels.ListItemState;
import com.dorrolin.ajourdemo.ui.viewmodels.SelectionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Settings screen with several view modes; level selections and the photo flag stay in memory
 * until onSave saves them for the current mode.
 */
public class SettingsPresenter extends BasePresenter<StatusView> implements AdminView {

    /**
     * One entry per top-level level with its direct children; list positions are the group indexes
     * the view passes back.
     */
    private List<ProjectLevelMap> projectLevelMaps;
    private int projectId;
    private PropertyTable projectService;
    private ProjectLevelRepository levelService;
    private ListItemState viewState;
    /**
     * Starts as the project's synced ids and is edited in memory; only onSave in ProjectLevels
     * mode writes it back.
     */
    Set<UUID> selectedIds;
    private String projectName;
    /**
     * Set by setLevelSelected and read by dialog codes 1 and 2 to find whose children to add or
     * remove.
     */
    private UUID selectedLevelId;
    /**
     * Defaults to false, so saving in Photo mode without a setScalePhotos call writes false.
     */
    private boolean photoScale;
    /**
     * Package name of the remote-support app, used for the store link and the launch in
     * onDialogConfirmed.
     */
    String rescuePackage = "com.logmein.rescuemobile";
    /**
     * Held between selectLanguage and the confirmation of dialog 7.
     */
    private int languageIndex;

    public SettingsPresenter(StatusView view, int id, Bundle state) {
        super(view, state);

        projectId = id;
        projectService = new PropertyTable();
        levelService = new ProjectLevelRepositoryImpl();
        viewState = new ListItemState();
        viewState.setViewMode(ViewState.Main);
        // selectedIds must exist before refreshView, which reads it for every checkbox.
        selectedIds = new HashSet<>(levelService.findSyncedIds (projectId));
        loadProjectLevels();
        refreshView();
    }

    private void loadProjectLevels() {
        projectLevelMaps = new ArrayList<>();
        projectName = projectService.findById(projectId, new String[0]).getName();

        // Only two levels are loaded: levels with no parent, then each one's direct children
        // looked up under that level's customer property id; deeper levels never reach the screen.
        List<ProjectLevel> topLevel = levelService.findChildren(null, projectId, false);
        for (ProjectLevel projectLevel : topLevel) {
            ProjectLevelMap projectMap = new ProjectLevelMap();
            List<ProjectLevel> sublevels = levelService.findChildren(projectLevel.getId(), projectLevel.getCustomerPropertyId(), false);
            projectMap.setProjectLevel(projectLevel);
            projectMap.setChildren(sublevels);
            projectLevelMaps.add(projectMap);
        }
    }

    /**
     * Rebuilds every row from selectedIds, so any selection change only needs this call. Row order
     * must match the indexes used by setSublevelSelected and setLevelSelected.
     */
    private void refreshView() {
        List<ItemOption> options;
        List<SelectionState> items = new ArrayList<>();
        for (ProjectLevelMap row : projectLevelMaps) {
            SelectionState group = new SelectionState();
            List<ProjectLevel> children = row.getChildren();
            options = new ArrayList<>();
            for (ProjectLevel level : children) {
                ItemOption option = new ItemOption();
                option.setLabel(level.getDescription());
                option.setSelected(selectedIds.contains(level.getId()));
                options.add(option);
            }
            ItemOption parentOption = new ItemOption();
            parentOption.setLabel(row.getProjectLevel().getDescription());
            parentOption.setSelected(selectedIds.contains(row.getProjectLevel().getId()));
            group.setSelectedItem(parentOption);
            group.setItems(options);
            items.add(group);
        }

        // A stored choice wins; otherwise the device locale's language picks the row.
        String languageCode = DefaultsStore.getDefaults().getStringValue("Language");
        if (languageCode == null)
            languageCode = Locale.getDefault().getLanguage();
        List<String> languages = new ArrayList<>();
        // Stays -1 when no Language constant's code matches, and -1 is then what setCount
        // receives. Example: a match on the third constant sets the count to 2.
        int current = -1;
        for (int index = 0; index < Language.values().length; index++) {
            Language language = Language.values()[index];
            languages.add(language.nativeName());
            if (StringUtils.equals(languageCode, language.languageCode()))
                current = index;
        }
        viewState.setNames(languages);
        viewState.setCount(current);
        viewState.setItems(items);
        viewState.setTitle(projectName);
        // Reads the saved flag, not photoScale, so an unsaved toggle is not shown here.
        viewState.setCollapsed(DefaultsStore.getDefaults().getBoolean("ScaleFoto", false));
    }

    @Override
    public void importData () {
        showProgress(R.string.settings_advanced_import_spinner);
        // hideProgress2 is handed to the task as its callback, so the spinner stays up until the
        // task calls it.
        new DownloadTask(this::hideProgress2).execute();
    }

    @Override
    public void askForgetPassword () {
        // Request code 6 clears the stored login keys when confirmed.
        showDialogRes(R.string.dialog_forget_password, R.string.dialog_confirm_forget_password, 6);
    }

    @Override
    public void askDialSupport () {
        // Request code 5 opens the dialer with the support number when confirmed.
        showDialogRes(R.string.settings_support, R.string.settings_dial_ajour_support, 5);
    }

    @Override
    public void showSupport() {
        viewState.setViewMode(ViewState.Support);
        getView().bindStatus(viewState);
    }

    @Override
    public void openCreateProject () {
        startActivity2(intentFor(CreateProjectActivity.class));
    }

    @Override
    public void showAdvanced () {
        viewState.setViewMode(ViewState.Advanced);
        getView().bindStatus(viewState);
    }

    @Override
    public void setSublevelSelected(int parent, int index, boolean checked) {
        // parent and index are row and child positions in projectLevelMaps; out-of-range values
        // throw.
        ProjectLevelMap projectLevelMap = projectLevelMaps.get(parent);
        ProjectLevel projectLevel = projectLevelMap.getChildren().get(index);
        updateSelection(checked, projectLevel.getId());
    }

    @Override
    public void setScalePhotos(boolean checked) {
        // Written to the defaults store only when onSave runs in Photo mode.
        photoScale = checked;
    }

    // The screen's start: shows the state built in the constructor.
    @Override
    public void start () {
        getView().updateStatus(viewState);
    }

    @Override
    public void setLevelSelected(int groupPosition, boolean checked)	{
        Entity parent = projectLevelMaps.get(groupPosition).getProjectLevel();
        UUID levelId = (UUID) parent.getId();
        boolean containsIds;
        // The parent's own checkbox changes and is pushed first; the dialog below concerns only
        // its children.
        updateSelection(checked, levelId);

        selectedLevelId = levelId;
        List<UUID> subids = levelService.findChildIds(levelId, parent.getCustomerPropertyId().intValue());
        // True when at least one child id is already selected.
        containsIds = !Collections.disjoint(selectedIds, subids);

        // Example: checking a parent whose three children are all unchecked asks to select them
        // (code 1); unchecking a parent with one child still checked asks to deselect them (code
        // 2). Parents without children never prompt.
        if (checked && !containsIds && subids.size() > 0) {
            showDialogRes(R.string.settings_select_all, R.string.settings_confirm_select_all_sublevels, 1);
        }
        else if (!checked && containsIds && subids.size() > 0) {
            showDialogRes(R.string.settings_deselect_all, R.string.settings_confirm_deselect_all_sublevels, 2);
        }
    }

    @Override
    public void onBack () {
        // From Main, back closes with RESULT_OK; from a sub-screen it returns to Main without
        // saving and without undoing in-memory edits.
        if (viewState.getViewMode() == ViewState.Main)
            closeActivity(Activity.RESULT_OK);
        else {
            viewState.setViewMode(ViewState.Main);
            getView().bindStatus (viewState);
        }
    }

    @Override
    public void onCancel () {
        // Leaves selectedIds and photoScale as edited, so a later save in the same mode still
        // writes them.
        viewState.setViewMode(ViewState.Main);
        getView().bindStatus (viewState);
    }

    @Override
    public void exportData () {
        showProgress(R.string.settings_advanced_export_spinner);
        new UploadTask(this::hideProgress2).execute ();
    }

    @Override
    public void onSave () {
        // Only Photo and ProjectLevels persist anything; every other mode just returns to Main.
        switch (viewState.getViewMode()) {
            case Photo:
                DefaultsStore.getDefaults().putBoolean("ScaleFoto", photoScale);
                break;
            case ProjectLevels:
                ArrayList<UUID> values = new ArrayList<>(selectedIds);
                // Passes the whole in-memory set, parents and children alike, as the project's
                // synced levels.
                levelService.setSyncState(values, projectId);
        }

        viewState.setViewMode(ViewState.Main);
        getView().bindStatus (viewState);
    }

    @Override
    public void showPhotoQuality () {
        viewState.setViewMode(ViewState.Photo);
        getView().bindStatus (viewState);
    }

    @Override
    public void showProjectLevels () {
        viewState.setViewMode(ViewState.ProjectLevels);
        getView().bindStatus(viewState);
    }

    @Override
    public void askRemoteControl () {
        Context context = AjourApplication.getContext();
        // A null launch intent means the package is not installed, which picks the install dialog
        // (3) over the start dialog (4).
        Intent lunch = context.getPackageManager().getLaunchIntentForPackage("com.logmein.rescuemobile");
        if(lunch == null) {
            showDialogRes(R.string.settings_install_rescue, R.string.settings_confirm_rescue, 3);
        }
        else {
            showDialogRes(R.string.settings_start_rescue, R.string.settings_confirm_rescue, 4);
        }
    }

    @Override
    public void selectLanguage(int index) {
        // Nothing changes until dialog 7 is confirmed.
        languageIndex = index;
        showDialogRes(R.string.settings_language_change, R.string.settings_language_warning, 7);
    }

    /**
     * Main is the hub screen; onBack, onCancel and onSave all return to it.
     */
    public enum ViewState { Main, ProjectLevels, Support, Photo, Advanced }

    @Override
    public void onDialogConfirmed(int requestCode) {
        List<UUID> subids;

        switch (requestCode) {
            case 1:
                // Uses selectedLevelId from the most recent setLevelSelected call.
                subids = levelService.findChildIds(selectedLevelId, projectId);
                selectedIds.addAll(subids);
                break;
            case 2:
                subids = levelService.findChildIds(selectedLevelId, projectId);
                selectedIds.removeAll(subids);
                break;
            case 3:
                // Opens the app store page for rescuePackage.
                startActivity2(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + rescuePackage)));
                break;
            case 4:
                Context context = AjourApplication.getContext();
                context.startActivity(
                        context.getPackageManager().getLaunchIntentForPackage(rescuePackage));
                break;
            case 5:
                startActivity2(new Intent(Intent.ACTION_DIAL, Uri.parse ("tel:+4500000000")));
                break;
            case 6:
                // Removes the four stored login keys from the user prefs.
                DefaultsStore.getUserPrefs().remove("SavePasswordAnswered");
                DefaultsStore.getUserPrefs().remove("PasswordSaved");
                DefaultsStore.getUserPrefs().remove("Username");
                DefaultsStore.getUserPrefs().remove("Password");
                break;
            case 7:
                // Persists the chosen language code, then applies it to the view's context (the
                // view must be a Context for this cast) and to the application resources.
                Language language = Language.from(languageIndex);
                DefaultsStore.getDefaults().putString("Language", language.languageCode());

                ActivityUtils.setLocale((Context) getView(), language.languageCode());
                context = AjourApplication.getContext();
                Configuration configuration = new Configuration();
                Locale locale = new Locale(language.languageCode());
                configuration.setLocale(locale);
                Resources resources = context.getApplicationContext().getResources();
                resources.updateConfiguration(configuration, context.getResources().getDisplayMetrics());

                // With CLEAR_TOP, an existing LoginActivity in the task has the activities above
                // it finished.
                Intent intent = intentFor(LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity2(intent);
                break;
        }

        // Runs after every code, so selection changes from codes 1 and 2 appear on screen.
        refreshView();
        getView().updateStatus(viewState);
    }

    /**
     * A HashSet ignores a repeated add or the removal of an absent id; the whole state is then
     * rebuilt and pushed.
     */
    private void updateSelection(boolean checked, UUID projectLevelId) {
        if (checked)
            selectedIds.add(projectLevelId);
        else
            selectedIds.remove(projectLevelId);

        refreshView();
        getView().updateStatus (viewState);
    }
}
