/*
 * Shows a drawing image in a PointViewer with colored task markers and a toolbar that changes with
 * the mode. Every button, dialog and registration-info callback is forwarded to a DrawingPresenter
 * held as MapView. onCreate reads the file, registration and mode extras from the intent, creates
 * the gesture detector and the presenter, and then calls loadDrawing. Click and check listeners
 * are attached only in onResume. The view methods refreshMarks, bindToolbar, showDrawing,
 * showRegistrationInfo and the panel open and close methods redraw the screen from a
 * TaskFilterState or a filename. The ready flag stops programmatic changes to the multiple-marks
 * button from being passed back to the presenter.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.presenter.BaseView;
import app.presenter.DrawingPresenter;
import app.presenter.MapView;
import app.ui.dialog.DialogUtils;
import app.ui.presenter.view.SyncStatusView;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.ui.viewmodels.TaskFilterState;
import com.dorrolin.ajourdemo.ui.widget.MultiDirectionSlidingDrawer;
import com.dorrolin.ajourdemo.ui.widget.PointViewer;
import com.dorrolin.ajourdemo.ui.widget.RadioDialog;
import com.dorrolin.ajourdemo.ui.widget.RegistrationInfo;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.List;
import java.util.UUID;

public class DrawingActivity extends AjourActivity implements SyncStatusView,
        View.OnClickListener, ToolbarButton.OnToolbarButtonCheckedChangeListener, DialogInterface.OnDismissListener,
        RegistrationInfo.OnRegistrationInfoChanged, RadioDialog.IRadioDialogOptionSelectedListener, View.OnTouchListener {

    /**
     * Assigned once in onCreate; every toolbar, dialog and info-panel callback below dereferences
     * it.
     */
    MapView presenter;
    /**
     * These fields are package-private rather than private because DrawingActivity_ViewBinding
     * assigns them directly during ButterKnife.bind and nulls them in unbind.
     */
    ToolbarButton _buttonMultipleMarks;
    ToolbarButton _buttonOk;
    ToolbarButton _buttonCancel;
    ToolbarButton _buttonBack;
    ToolbarButton _buttonRegistrationType;
    ToolbarButton _buttonFilter;
    ToolbarButton _buttonArchive;
    ToolbarButton _buttonSync;
    LinearLayout _rootView;
    PointViewer _pointView;
    MultiDirectionSlidingDrawer _registrationSlider;
    RegistrationInfo _registrationInfo;
    /**
     * Options and selected index for the registration type RadioDialog, copied from the state by
     * applyRegistrationTypes; both stay null until the first refreshMarks.
     */
    private List<String> registrationTypes;
    private Integer registrationTypeIndex;
    /**
     * Becomes true only after the presenter is assigned, and is false again while bindToolbar sets
     * the multiple-marks button, so onCheckedChanged forwards only changes made outside that call.
     */
    private boolean ready;
    /**
     * Receives every touch on the point viewer through onTouch.
     */
    private GestureDetector gestureDetector;

    /**
     * Rebuilds the marker layers from scratch, with one layer per task category, each drawn with
     * its own bitmap.
     */
    private void addMarkers(TaskFilterState state) {

        // Add all markers for each category
        Bitmap pin = BitmapFactory.decodeResource(this.getResources(), R.drawable.shared_image_mark_pin);
        // All seven bitmaps are decoded again on every call, so each refreshMarks pays for the
        // decoding.
        Bitmap red = BitmapFactory.decodeResource(this.getResources(), R.drawable.shared_image_mark_red);
        Bitmap green = BitmapFactory.decodeResource(this.getResources(), R.drawable.shared_image_mark_green);
        Bitmap blue = BitmapFactory.decodeResource(this.getResources(), R.drawable.shared_image_mark_blue);
        Bitmap pink = BitmapFactory.decodeResource(this.getResources(), R.drawable.shared_image_mark_pink);
        Bitmap yellow = BitmapFactory.decodeResource(this.getResources(), R.drawable.shared_image_mark_yellow);
        Bitmap white = BitmapFactory.decodeResource(this.getResources(), R.drawable.shared_image_mark_white);

        // Reset
        _pointView.clearMarkers();
        // Cleared first so that a refresh replaces the layers instead of stacking new ones on the
        // old ones. The pending pin is the only layer given 1.0f as its second float; every other
        // layer uses 0.5f for both.
        _pointView.addMarker(state.getPending(), pin, 0.5f, 1.0f);
        _pointView.addMarker(state.getArchived(), red, 0.5f, 0.5f);
        _pointView.addMarker(state.getUpcoming(), pink, 0.5f, 0.5f);
        _pointView.addMarker(state.getSkipped(), yellow, 0.5f, 0.5f);
        _pointView.addMarker(state.getOverdue(), white, 0.5f, 0.5f);
        _pointView.addMarker(state.getCompleted(), blue, 0.5f, 0.5f);
        _pointView.addMarker(state.getActive(), green, 0.5f, 0.5f);
    }

    /**
     * Keeps the labels and page index for the registration type dialog that onClick opens.
     */
    private void applyRegistrationTypes(TaskFilterState state) {
        registrationTypes = state.getLabels();
        registrationTypeIndex = state.getPageIndex();
    }

    /**
     * Initiate gesture detector.
     */
    private void initGestureDetector(){
        // The tap listener is constructed with this activity as its argument.
        gestureDetector = new GestureDetector(this, new DrawingTapListener(this));
    }


    @Override
    public void openRegistrationPanel(TaskFilterState state) {
        // The state argument is not used; the slider only animates open.
        _registrationSlider.animateOpen();
    }

    @Override
    public void showRegistrationInfo(TaskFilterState state) {
        // Without a selected uuid the info widget is left untouched and keeps whatever it showed
        // before. The only-forwards flag comes from the presenter, not from the state.
        if (state.getSelectedUuid() != null) {
            _registrationInfo.passOnlyForwards(presenter.isOnlyForwards());
            _registrationInfo.setData(state.getSelectedUuid());
        }
    }

    /**
     * Markers are rebuilt, the toolbar rebound and the dialog options copied before invalidate
     * asks the point viewer to redraw with the new layers.
     */
    @Override
    public void refreshMarks(TaskFilterState state) {
        addMarkers(state);
        bindToolbar(state);
        applyRegistrationTypes(state);
        _pointView.invalidate();
    }

    @Override
    public float getScale() {
        return _pointView.getScale();
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _rootView;
    }

    @Override
    public void onBackPressed() {
        // The presenter is told first, then the superclass handles the back press.
        presenter.onBack();
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(ToolbarButton button, boolean value) {

        // Multiple marks button
        if (button.getId() == R.id.drawingviewer_button_multiplemarks && ready) {
            presenter.setMultipleMarks(value);
        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id; ids not listed are ignored.
        switch (view.getId()) {

            // Change marks cancel
            case R.id.drawingviewer_button_cancel:
                presenter.cancelChangeMarks();
                break;

            // Confirm
            case R.id.drawingviewer_button_ok:
                presenter.confirmMarks();
                break;

            // Approval back
            case R.id.drawingviewer_button_back:
                presenter.onBack();
                break;

            // Approval filter
            case R.id.drawingviewer_button_filter:
                presenter.openFilter();
                break;

            // Approval registration type
            case R.id.drawingviewer_button_registrationtype:
                // Tagged registrationType so onSaveInstanceState can dismiss it by that tag. The
                // activity is passed for both listener arguments along with id 0, which
                // onRadioDialogOptionSelected does not check.
                RadioDialog dialog = RadioDialog.newInstance(getString(R.string.filter_registration_type), registrationTypes, registrationTypeIndex, this, this, 0);
                dialog.show(getFragmentManager(), "registrationType");
                break;

            // Approval archive
            case R.id.drawingviewer_button_archive:
                presenter.openArchive();
                break;

            // Approval Sync
            case R.id.drawingviewer_button_sync:
                presenter.startSync();
                break;

            // Registration info panel
            case R.id.registrationinfo_root:
                presenter.openSelectedRegistration();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, and bind must run before _pointView is
        // used, since the views are looked up in the inflated layout.
        setContentView(R.layout.drawing);
        ButterKnife.bind(this);

        // Extract variables
        Intent intent = getIntent();
        // A missing extra comes back as null, except BlueprintExpired, which defaults to false.
        UUID fileId = (UUID) intent.getSerializableExtra("FileId");
        Boolean expired = intent.getBooleanExtra("BlueprintExpired", false);
        UUID registration = (UUID) intent.getSerializableExtra("RegistrationId");
        RegistrationTypeEnum registrationType = (RegistrationTypeEnum) intent.getSerializableExtra("RegistrationType");
        ProjectHierarchy hierarchy = (ProjectHierarchy) intent.getSerializableExtra("ProjectHierarchy");
        DrawingPresenter.PresentationMode mode = (DrawingPresenter.PresentationMode) intent.getSerializableExtra("PresentationMode");

        initGestureDetector();
        // The activity itself is the touch listener; onTouch hands events to the detector created
        // just above.
        _pointView.setOnTouchListener(this);

        // The saved state is handed to the presenter. loadDrawing runs last, after the presenter
        // and the ready flag are both in place.
        presenter = new DrawingPresenter(this, savedInstanceState, mode, fileId, expired, registration, hierarchy, registrationType);
        ready = true;
        presenter.loadDrawing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The point viewer is recycled after the superclass teardown.
        _pointView.recycle();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing a dialog that reports to this listener removes all markers from the point
        // viewer; they come back on the next refreshMarks.
        _pointView.clearMarkers();
    }

    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int selected, int id) {
        // The selected index is forwarded and the dialog id is ignored, since this activity opens
        // only one RadioDialog.
        presenter.selectRegistrationType(selected);
    }

    @Override
    public void onRecipientCompleteCheckedChanged(boolean value) {
        // The four registration-info checkboxes map to presenter setters: recipient complete to
        // setCompleted, recipient reject to setRejected, sender approve to setDone and sender
        // reject to setNotApproved.
        presenter.setCompleted(value);
    }

    @Override
    public void onRecipientRejectCheckedChanged(boolean value) {
        presenter.setRejected(value);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Change marks mode
        _buttonOk.setOnClickListener(this);
        _buttonCancel.setOnClickListener(this);
        _buttonMultipleMarks.setOnCheckedChanged(this);

        // Approval mode
        _buttonBack.setOnClickListener(this);
        _buttonFilter.setOnClickListener(this);
        _buttonRegistrationType.setOnClickListener(this);

        // Approval Mode
        _buttonArchive.setOnClickListener(this);
        _buttonSync.setOnClickListener(this);
        _registrationInfo.setOnRegistrationInfoChanged(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The registration type dialog is dismissed before the state is saved, so the fragment
        // manager does not record it and recreate it later.
        DialogUtils.dismissDialogByTag(this, "registrationType");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSenderApproveCheckedChanged(boolean value) {
        presenter.setDone(value);
    }

    @Override
    public void onSenderRejectCheckedChanged(boolean value) {
        presenter.setNotApproved(value);
    }

    @Override
    public void onStatusInvoked() {
        presenter.openSelectedRegistration();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // performClick keeps the view reporting clicks for accessibility; the detector's result
        // decides whether the touch is consumed.
        v.performClick();
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void bindToolbar(TaskFilterState state) {

        // Approval shows back, registration type, archive and sync; ChangeMarks shows multiple
        // marks and cancel; OK shows in every mode except Approval. For example, in ChangeMarks
        // the multiple-marks, cancel and OK buttons are visible and the four approval buttons are
        // gone. The filter button's visibility is not set here.
        _buttonBack.setVisibility(state.getSortMode() == DrawingPresenter.PresentationMode.Approval ? View.VISIBLE : View.GONE);
        _buttonRegistrationType.setVisibility(state.getSortMode() == DrawingPresenter.PresentationMode.Approval ? View.VISIBLE : View.GONE);
        _buttonArchive.setVisibility(state.getSortMode() == DrawingPresenter.PresentationMode.Approval ? View.VISIBLE : View.GONE);
        _buttonSync.setVisibility(state.getSortMode() == DrawingPresenter.PresentationMode.Approval ? View.VISIBLE : View.GONE);
        _buttonMultipleMarks.setVisibility(state.getSortMode() == DrawingPresenter.PresentationMode.ChangeMarks ? View.VISIBLE : View.GONE);
        _buttonCancel.setVisibility(state.getSortMode() == DrawingPresenter.PresentationMode.ChangeMarks ? View.VISIBLE : View.GONE);
        _buttonOk.setVisibility(state.getSortMode() != DrawingPresenter.PresentationMode.Approval ? View.VISIBLE : View.GONE);
        // ready is dropped around setChecked so that, if the button notifies onCheckedChanged, the
        // value taken from the state is not sent back to the presenter.
        ready = false;
        _buttonMultipleMarks.setChecked(state.getLoading());
        ready = true;
        _buttonFilter.setChecked(state.getRefreshing());
    }

    @Override
    public void closeRegistrationPanel() {
        _registrationSlider.animateClose();
    }

    @Override
    public void showDrawing(String imageFilename) {

        // The subsampling image view library turns the filename into an image source, which is
        // handed to the point viewer.
        ImageSource source = ImageSource.uri(imageFilename);
        _pointView.setImage(source);
    }
}
