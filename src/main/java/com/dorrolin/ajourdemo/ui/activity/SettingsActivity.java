/*
 * Shows the settings screen and passes user actions to a SettingsPresenter held as an AdminView.
 * Input arrives through the listener interfaces: list rows, toolbar buttons, clickable labels, the
 * photo checkbox, project-level adapter callbacks and the language dialog. Each of these calls a
 * presenter method. The presenter answers through updateStatus and bindStatus, which cache the
 * language options, fill the project-level adapter and switch two ViewFlippers to the pages for
 * the current view mode. onCreate must bind views and create the presenter and adapter before any
 * callback runs.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.data.prefs.ActivityUtils;
import app.data.prefs.QueryArgs;
import app.data.prefs.ResourceStrings;
import app.presenter.AdminView;
import app.presenter.BaseView;
import app.presenter.SettingsPresenter;
import app.ui.adapter.SettingsProjectLevelsAdapter;
import app.ui.adapter.SelectionListener;
import app.ui.presenter.view.StatusView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.ListItemState;
import com.dorrolin.ajourdemo.ui.widget.RadioDialog;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.List;

/**
 * The activity registers itself as the listener for each kind of input it handles, so one instance
 * receives clicks, item clicks, check changes, level callbacks and dialog results.
 */
public class SettingsActivity extends AjourActivity implements StatusView, View.OnClickListener, SelectionListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, RadioDialog.IRadioDialogOptionSelectedListener {

    /**
     * View fields are package-private because SettingsActivity_ViewBinding, in the same package,
     * assigns them directly during ButterKnife.bind.
     */
    ViewGroup _settingsRoot;

    ViewFlipper _viewFlipperMain;
    ViewFlipper _viewFlipperToolbar;

    ToolbarButton _buttonCancel;
    ToolbarButton _buttonOk;
    ToolbarButton _buttonBack;

    ListView _settingsList;
    ExpandableListView _projectLevelsList;
    TextView _labelFunction;
    TextView _labelProject;
    CheckBox _scalePhotos;
    TextView _supportDialLabel;
    TextView _rescueLabel;
    TextView _exportLabel;
    TextView _importLabel;

    private AdminView presenter;
    private SettingsProjectLevelsAdapter projectLevelAdapter;
    /**
     * The language names and selected index are cached from the last updateStatus, so onItemClick
     * can build the language dialog later without asking the presenter.
     */
    private List<String> languageOptions;
    private int selectedLanguage;

    @Override
    public void onSublevelChecked(int levelPosition, int sublevelPosition, boolean checked) {
        presenter.setSublevelSelected(levelPosition, sublevelPosition, checked);
    }

    @Override
    public void updateStatus(ListItemState state) {

        //Update properties
        languageOptions = state.getNames();
        // selectedLanguage is taken from the state's count value and is later passed to the
        // language dialog as the preselected option.
        selectedLanguage = state.getCount();

        //Update actionbar label
        _labelProject.setText(state.getTitle());

        //Update adapters
        projectLevelAdapter.setGroups(state.getItems());
        // The photo-scale listener is already attached in onCreate. This programmatic setChecked
        // therefore also reaches onCheckedChanged when the value actually changes, which passes it
        // on to presenter.setScalePhotos.
        _scalePhotos.setChecked(state.isCollapsed());

        // Page switching happens after the data fields and adapter are updated.
        bindStatus(state);
    }

    @Override
    public void onLevelChecked(int levelPosition, boolean checked) {
        // The group is expanded whether the level was checked or unchecked, so its sublevels are
        // visible before the presenter records the choice.
        _projectLevelsList.expandGroup(levelPosition);
        presenter.setLevelSelected(levelPosition, checked);
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _settingsRoot;
    }

    public void fillSettingsList() {
        // The order of these seven labels fixes the row positions that onItemClick switches on: 0
        // sync folders, 1 photo quality, 2 support, 3 advanced, 4 language, 5 forget password, 6
        // create project. Reordering them without changing onItemClick sends taps to the wrong
        // action.
        String[] settingsElements = QueryArgs.of(
                ResourceStrings.getString(R.string.settings_options_sync_folders),
                ResourceStrings.getString(R.string.settings_options_photo_quality),
                ResourceStrings.getString(R.string.settings_options_support),
                ResourceStrings.getString(R.string.settings_options_advanced),
                ResourceStrings.getString(R.string.settings_options_language),
                ResourceStrings.getString(R.string.settings_options_forget_password),
                ResourceStrings.getString(R.string.settings_options_create_project));
        // Each row inflates settings_main_first and places its string in the settings_main_label
        // TextView inside that row.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.settings_main_first, R.id.settings_main_label, settingsElements);
        _settingsList.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity here; navigation and closing
        // are left to the presenter.
        presenter.onBack();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only the photo-scale checkbox is registered for this listener. Events from any other
        // CompoundButton are ignored.
        if (compoundButton.getId() == R.id.settings_photo_scale) {
            presenter.setScalePhotos(checked);
        }
    }

    @Override
    public void onClick(View view) {
        // The ids here are the three toolbar buttons and four labels registered in onCreate. Any
        // other view falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.settings_advanced_export:
                presenter.exportData();
                break;
            case R.id.settings_advanced_import:
                presenter.importData();
                break;
            case R.id.settings_button_back:
                presenter.onBack();
                break;
            case R.id.settings_button_cancel:
                presenter.onCancel();
                break;
            case R.id.settings_button_ok:
                presenter.onSave();
                break;
            case R.id.settings_support_dial: {
                presenter.askDialSupport();
                break;
            }
            case R.id.settings_support_remotecontrol:
                presenter.askRemoteControl();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up each field's view in it
        // and throws if one is missing.
        setContentView(R.layout.settings);

        ButterKnife.bind(this);

        // The presenter receives -1 when the intent carries no PropertyId extra.
        int propertyId = getIntent().getIntExtra("PropertyId", -1);
        presenter = new SettingsPresenter(this, propertyId, savedInstanceState);

        _buttonCancel.setOnClickListener(this);
        _buttonOk.setOnClickListener(this);
        _buttonBack.setOnClickListener(this);
        _scalePhotos.setOnCheckedChangeListener(this);

        // The adapter is given this activity, which implements SelectionListener through
        // onLevelChecked and onSublevelChecked.
        projectLevelAdapter = new SettingsProjectLevelsAdapter(this);
        _projectLevelsList.setAdapter(projectLevelAdapter);
        // The list is filled here and filled again in onStart after the language is applied.
        fillSettingsList();
        _settingsList.setOnItemClickListener(this);
        _supportDialLabel.setOnClickListener(this);
        _rescueLabel.setOnClickListener(this);
        _exportLabel.setOnClickListener(this);
        _importLabel.setOnClickListener(this);

        //Initialise viewflipper
        _viewFlipperMain.setAnimateFirstView(false);
    }

    // Handles selection of an entry in the settings list
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the row index in the adapter from fillSettingsList. Positions outside 0 to
        // 6 do nothing.
        switch (position) {
            case 0:
                this.presenter.showProjectLevels();
                break;
            case 1:
                this.presenter.showPhotoQuality();
                break;
            case 2:
                this.presenter.showSupport();
                break;
            case 3:
                this.presenter.showAdvanced();
                break;
            case 4:
                // dialogId 0 ties the answer back to this request in onRadioDialogOptionSelected.
                // The options and preselected index come from the last updateStatus.
                RadioDialog dialog = RadioDialog.newInstance(getString(R.string.settings_language_change), languageOptions, selectedLanguage, this, this, 0);
                // The dialog is shown through the framework fragment manager under the tag
                // language.
                dialog.show(getFragmentManager(), "language");
                break;
            case 5:
                this.presenter.askForgetPassword();
                break;
            case 6:
                this.presenter.openCreateProject();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRadioDialogOptionSelected(RadioDialog sender, int selectedOptionId, int dialogId) {
        // Only dialog id 0, the one used for the language dialog, is handled. Results from other
        // dialog ids are dropped.
        if (dialogId == 0) {
            presenter.selectLanguage(selectedOptionId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //Set locale based on settings
        ActivityUtils.applyLanguage(AjourApplication.getContext(), ActivityUtils.getLanguage(AjourApplication.getContext()));

        // Runs after the locale call above, so the labels are read again under the chosen
        // language, including when the activity returns from another screen.
        fillSettingsList();

    }

    @Override
    public void bindStatus(ListItemState status) {

        // Each view mode selects a content page and a toolbar page by child index: Main 0/0,
        // ProjectLevels 1/1, Photo 2/1, Support 3/0, Advanced 4/0. These indexes depend on the
        // order of children in the two flippers of the settings layout. Any other mode leaves both
        // flippers and the label unchanged.
        switch (status.getViewMode()) {

            case Main:
                //Top label
                _labelFunction.setText(getString(R.string.toolbar_settings));

                //Content view
                _viewFlipperMain.setDisplayedChild(0);

                //Toolbar
                _viewFlipperToolbar.setDisplayedChild(0);
                break;
            case ProjectLevels:

                //Top label
                _labelFunction.setText(getString(R.string.settings_sync_of_projectlevels));

                //Content view
                _viewFlipperMain.setDisplayedChild(1);

                //Toolbar
                _viewFlipperToolbar.setDisplayedChild(1);
                break;
            case Photo:

                //Top label
                _labelFunction.setText(getString(R.string.settings_photo_settings));

                //Content view
                _viewFlipperMain.setDisplayedChild(2);

                //Toolbar
                _viewFlipperToolbar.setDisplayedChild(1);
                break;
            case Support:

                //Top label
                _labelFunction.setText(getString(R.string.settings_ajour_support));

                //Content view
                _viewFlipperMain.setDisplayedChild(3);

                //Toolbar
                _viewFlipperToolbar.setDisplayedChild(0);
                break;
            case Advanced:

                //Top label
                _labelFunction.setText(getString(R.string.settings_advanced));

                //Content view
                _viewFlipperMain.setDisplayedChild(4);

                //Toolbar
                _viewFlipperToolbar.setDisplayedChild(0);
                break;
            default:
                break;
        }

    }


}
