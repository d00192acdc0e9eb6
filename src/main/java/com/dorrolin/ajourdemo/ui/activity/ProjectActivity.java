/*
 * Shows one level of a project hierarchy as a single scrolling list and turns user actions into
 * presenter calls. onCreate binds the layout with ButterKnife and builds a ProjectDetailPresenter
 * from the ProjectHierarchy intent extra. It then assembles a merged adapter of a level-up row,
 * sub-level entries, drawings and registrations. The presenter pushes data back through
 * bindProfile, which refreshes the header, toolbar and adapters. Clicks, list taps, dialog and
 * picker answers, and row toggles are forwarded to the presenter.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.filter.registration.RegistrationFilter2;
import app.presenter.BaseView;
import app.presenter.ProjectDetailPresenter;
import app.presenter.PropertyListView;
import app.ui.adapter.ProjectDrawingAdapter;
import app.ui.adapter.ProjectLevelNavigationAdapter;
import app.ui.adapter.RegistrationAdapter;
import app.ui.adapter.RowToggleListener;
import app.ui.presenter.view.ProfileView;

import com.commonsware.cwac.merge.MergeAdapter;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.ui.viewmodels.FormDetails;
import com.dorrolin.ajourdemo.ui.widget.IPickerListener;
import com.dorrolin.ajourdemo.ui.widget.Picker;
import com.dorrolin.ajourdemo.ui.widget.RadioDialog;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.ArrayList;
import java.util.List;

public class ProjectActivity extends AjourActivity implements ProfileView, View.OnClickListener, AdapterView.OnItemClickListener, RowToggleListener, RadioDialog.IRadioDialogOptionSelectedListener, IPickerListener, ToolbarButton.OnToolbarButtonCheckedChangeListener {

    /**
     * ProjectActivity_ViewBinding assigns these view fields during ButterKnife.bind. They are null
     * before that and after unbind.
     */
    ViewGroup _root;
    ToolbarButton btnBack;
    TextView project;
    ToolbarButton btnRegistrationType;
    ToolbarButton btnFilter;
    ToolbarButton btnSync;
    ToolbarButton btnArchive;
    ToolbarButton btnGoto;
    ToolbarButton btnPhotoDrawing;
    ListView contentList;

    /**
     * Joins the list sections in a fixed order. The positions passed to onItemClick index into
     * this combined list.
     */
    private MergeAdapter adapterManager;
    private ProjectLevelNavigationAdapter projectAdapter;
    private ProjectDrawingAdapter drawingAdapter;
    private RegistrationAdapter photoAdapter;
    private TextView levelUpLabel;
    /**
     * Selected index and labels for the registration type dialog. Each bindProfile copies them
     * from the view model, and the registration type button reads them.
     */
    private int registrationTypeIndex;
    private List<String> registrationTypeOptions;
    private PropertyListView presenter;

    /**
     * Section order is level-up label, sub-level entries, drawings, then registrations. The
     * registrations section starts hidden. levelUpLabel must already be inflated, because addView
     * takes that instance.
     */
    private void setupAdapters()
    {
        projectAdapter = new ProjectLevelNavigationAdapter();
        drawingAdapter = new ProjectDrawingAdapter();
        photoAdapter = new RegistrationAdapter(this);
        adapterManager = new MergeAdapter();

        adapterManager.addView(levelUpLabel, true);
        adapterManager.addAdapter(projectAdapter);
        adapterManager.addAdapter(drawingAdapter);
        adapterManager.setActive(drawingAdapter, true);
        adapterManager.addAdapter(photoAdapter);
        adapterManager.setActive(photoAdapter, false);

        contentList.setAdapter(adapterManager);
    }

    private void inflateLevelUpLabel()
    {
        levelUpLabel = (TextView) getLayoutInflater().inflate(R.layout.project_level_navigation_up, null);
    }

    /* ProfileView */

    /**
     * Fills the header, the toolbar and the list adapters from the project view model.
     *
     * @param val the view model of the current project level.
     */
    @Override
    public void bindProfile(FormDetails val) {

        // The subtitle follows an up arrow, so a subtitle of "Floor 2" gives "↑Floor 2".
        levelUpLabel.setText(String.format("↑%s", val.getSubtitle()));
        registrationTypeOptions = val.getDetails().getLabels();
        registrationTypeIndex = val.getDetails().getPosition();
        project.setText(val.getTitle());

        // The photo drawing button is enabled exactly when the view model reports the level as
        // locked.
        btnPhotoDrawing.setEnabled(val.isLocked());

        // The level-up row is visible only while the view model reports the level as archived.
        adapterManager.setActive(levelUpLabel, val.isArchived());

        projectAdapter.setItems(val.getEntries());
        projectAdapter.notifyDataSetChanged();

        drawingAdapter.setItems(val.getFiles());
        drawingAdapter.notifyDataSetChanged();

        // The pass-forward flag comes from the shared registration filter options, not from the
        // view model, and is logged before the registration rows get it.
        boolean passes = RegistrationFilter2.OPTIONS.isForwards();
        Logger.logWarning("ProjPres.passOnlyForwards?" + passes);

        photoAdapter.setPassForward(passes);

        photoAdapter.setItems(val.getDetails().getSelectedIds());
        photoAdapter.notifyDataSetChanged();

        btnFilter.setChecked(val.isSelected());
    }

    /**
     * Row toggle callbacks from RegistrationAdapter pass the row position and the new checked
     * state straight to the presenter.
     */
    @Override
    public void onRecipientCompleteChanged(int position, boolean checked) {
        presenter.setCompleted(position, checked);
    }

    @Override
    public void onSenderApproveChanged(int position, boolean checked) {
        presenter.setDone(position, checked);
    }

    @Override
    public void onSenderRejectChanged(int position, boolean checked) {
        presenter.setNotApproved(position, checked);
    }

    /* Lets the user pick the photo source; the answer arrives in pickerItemSelected with category 1. */
    @Override
    public void refreshProfile() {
        // List order fixes the index handed to onPhotoSourcePicked: 0 for camera, 1 for gallery.
        List<String> sources = new ArrayList<>();
        sources.add(ResourceStrings.getString(R.string.photo_source_camera));
        sources.add(ResourceStrings.getString(R.string.photo_source_gallery));
        new Picker(this, sources, null, 1, this).show();
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _root;
    }

    @Override
    public void onBackPressed() {
        // onBack runs before super, so the presenter is told before the default back handling.
        presenter.onBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The toolbar back button only informs the presenter. Unlike the hardware back key, it
            // skips the default back handling.
            case R.id.project_button_back: presenter.onBack(); break;
            case R.id.project_button_registrationtype:
            {
                // Category 0 is passed, but onRadioDialogOptionSelected ignores the category, so
                // every radio answer counts as a registration type choice.
                RadioDialog dialog = RadioDialog.newInstance(getString(R.string.filter_registration_type),
                        registrationTypeOptions, registrationTypeIndex, this, this, 0);
                dialog.show(getFragmentManager(), "registrationType");
                break;
            }
            case R.id.project_button_filter: presenter.openFilter(); break;
            case R.id.project_button_sync: presenter.startSync(); break;
            case R.id.project_button_archive: presenter.openArchive(); break;
            case R.id.project_button_goto: presenter.askGoToRegistration(); break;
            case R.id.project_button_photodrawing:
            {
                presenter.askPhotoDrawingName();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project);
        // Binding must follow setContentView so the views looked up by ProjectActivity_ViewBinding
        // exist.
        ButterKnife.bind(this);

        // If the extra is absent, getSerializableExtra returns null, and that null goes to the
        // presenter.
        ProjectHierarchy hierarchy = (ProjectHierarchy) getIntent().getSerializableExtra("ProjectHierarchy");
        presenter = new ProjectDetailPresenter(this, savedInstanceState, hierarchy);
        btnBack.setOnClickListener(this);
        btnRegistrationType.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        btnSync.setOnClickListener(this);
        btnArchive.setOnClickListener(this);
        btnGoto.setOnClickListener(this);
        btnPhotoDrawing.setOnClickListener(this);
        contentList.setOnItemClickListener(this);

        inflateLevelUpLabel();
        setupAdapters();

        contentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        // The merged adapter maps the flat position to the section that owns it. For drawing and
        // entry rows, the row id l becomes the index. The level-up row is matched by comparing the
        // clicked view with the label itself. Taps on registration rows match no branch.
        ListAdapter item = adapterManager.getAdapter(position);
        if (item == drawingAdapter)
            presenter.openDrawing((int) l);
        else if (item == projectAdapter)
            presenter.selectLevel((int) l);
        else if (view == this.levelUpLabel)
            presenter.levelUp();
    }

    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int selectedIndex, int categoryId) {
        presenter.selectRegistrationType(selectedIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another activity, so the presenter
        // refreshes each time the screen becomes visible.
        presenter.onRefresh();
    }

    @Override
    public void pickerItemSelected(int selectedIndex, int categoryId)
    {
        // Only answers from the photo source picker, category 1, reach the presenter. Other
        // categories are dropped.
        if (categoryId == 1) presenter.onPhotoSourcePicked(selectedIndex);
    }

    @Override
    public void onCheckedChanged(ToolbarButton button, boolean isChecked) {

    }

    @Override
    public void onStatusInvoked(int position) {
        presenter.askOpenRegistration(position);
    }

    @Override
    public void onRecipientRejectChanged(int position, boolean checked) {
        presenter.setRejected(position, checked);
    }
}
