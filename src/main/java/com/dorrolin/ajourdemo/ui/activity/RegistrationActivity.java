/*
 * Shows and edits one registration. onCreate binds the views, registers this activity as the
 * listener for its widgets, and builds a RegistrationPresenter2 from the intent extras. startTask
 * fills the whole screen from one RegistrationViewState by calling the other view methods in a
 * fixed order. User events (clicks, checked changes, dropdown picks, dialog and picker choices)
 * are routed by view id or command number to the presenter. The shared updateDepth counter is
 * raised while views are filled, so events fired by that filling are not sent back to the
 * presenter. The toolbar buttons toggle sliding panels and uncheck one another, so that normally
 * only one panel is open.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.prefs.ImageDecoder;
import app.data.prefs.KeyboardUtils;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.presenter.ProjectView;
import app.presenter.RegistrationPresenter2;
import app.ui.adapter.CommentRowAdapter;
import app.ui.adapter.ModelListener;
import app.ui.adapter.UserRowAdapter;
import app.ui.dialog.DialogUtils;
import app.ui.presenter.view.TaskListView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.ui.viewmodels.CoordinateItem;
import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;
import com.dorrolin.ajourdemo.ui.viewmodels.RegistrationViewState;
import com.dorrolin.ajourdemo.ui.viewmodels.SettingEntry;
import com.dorrolin.ajourdemo.ui.widget.CategoryButton;
import com.dorrolin.ajourdemo.ui.widget.DrawingButton;
import com.dorrolin.ajourdemo.ui.widget.DropDown;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;
import com.dorrolin.ajourdemo.ui.widget.IPickerListener;
import com.dorrolin.ajourdemo.ui.widget.MultiDirectionSlidingDrawer;
import com.dorrolin.ajourdemo.ui.widget.OnDrawingSelectedListener;
import com.dorrolin.ajourdemo.ui.widget.PhotoList;
import com.dorrolin.ajourdemo.ui.widget.Picker;
import com.dorrolin.ajourdemo.ui.widget.RadioDialog;
import com.dorrolin.ajourdemo.ui.widget.RegistrationTypeButton;
import com.dorrolin.ajourdemo.ui.widget.StatusButton;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The activity is itself the listener for every widget interface it implements, so each callback
 * tells its sources apart by view id, tag or command number rather than by separate listener
 * objects.
 */
public class RegistrationActivity
        extends AjourActivity
        implements
        TaskListView,
        View.OnClickListener,
        RegistrationTypeButton.OnRegistrationTypeButtonCheckedChangeListener,
        ToolbarButton.OnToolbarButtonCheckedChangeListener,
        OnDrawingSelectedListener,
        CompoundButton.OnCheckedChangeListener, ModelListener, DropDown.OnDropDownItemSelectedListener,
        PhotoList.PhotoListListener, RadioDialog.IRadioDialogOptionSelectedListener, CategoryButton.OnCategoryButtonListener, DropDown.OnDropDownCheckListListener, IPickerListener {
    /**
     * Returned by getRootView as the root view of this screen.
     */
    ViewGroup _registrationRoot;
    MultiDirectionSlidingDrawer statusBoxSlider;
    TextView lblStatusSenderCompany;
    TextView lblStatusSenderUsername;
    TextView lblStatusRecipientCompany;
    TextView lblStatusNoRecipient;
    HorizontalScrollView statusRecipientUsersList;
    TextView lblStatusDateSender;
    TextView lblStatusDateReceiver;
    LinearLayout areaStatusRecipientUsers;
    LinearLayout areaStatusRecipient;
    LinearLayout areaStatusForwardRecipientUsers;
    HorizontalScrollView forwardRecipientUsersList;
    StatusButton btnSenderApprove;
    StatusButton btnSenderReject;
    StatusButton btnRecipientCompleted;
    StatusButton btnRecipientReject;
    LinearLayout forwardStatusBox;
    TextView lblForwardSenderCompany;
    TextView lblForwardSenderUser;
    TextView lblStatusDateForwardSender;
    StatusButton btnForwardSenderApprove;
    StatusButton btnForwardSenderReject;
    TextView lblForwardRecipientCompany;
    TextView lblStatusDateForwardReceiver;
    StatusButton btnForwardRecipientComplete;
    StatusButton btnForwardRecipientReject;
    RegistrationTypeButton btnStatus;
    Button descriptionHistory;
    EditText description;
    MultiDirectionSlidingDrawer coordinateSlider;
    ToolbarButton btnCoordinate;
    ImageView drawingBackground;
    HorizontalScrollView drawingScroller;
    LinearLayout drawingButtons;
    ToolbarButton btnProject;
    HorizontalScrollView toolBarScroller;
    ToolbarButton btnExit;
    ToolbarButton btnDelete;
    ToolbarButton btnNew;
    ToolbarButton btnLog;
    ToolbarButton btnArchive;
    ToolbarButton btnCategoryGroup;
    ToolbarButton btnCopy;
    ToolbarButton btnContacts;
    ToolbarButton btnForward;
    ToolbarButton btnRegistrationType;
    Button btnSaveCoordinate;
    Button btnShowCoordinate;
    Button btnRemoveCoordinate;
    LinearLayout coordinateGroup;
    RelativeLayout coordinateProgressBar;
    TextView lblCoordinateInfo1;
    TextView lblCoordinateInfo2;
    MultiDirectionSlidingDrawer projectHierarchySlider;
    TextView lblPropertyName;
    TextView lblProjectName;
    DropDown projectlevel1;
    DropDown projectlevel2;
    DropDown projectlevel3;
    DropDown category1;
    DropDown category2;
    DropDown category3;
    LinearLayout categoryGroup;
    HorizontalScrollView categoryScrollArea;
    LinearLayout categoryButtons;


    ListView commentList;
    MultiDirectionSlidingDrawer commentSlider;
    TextView commentEmptyView;
    TextView lblCommentCount;
    EditText editNewComment;
    Button btnCommentSave;
    FramedSquareButton btnCommentAddImage;
    ImageView iconPhoneSender;
    ImageView iconPhoneForwardSender;

    MultiDirectionSlidingDrawer photoSlider;
    PhotoList photoList;

    /**
     * These adapters are never attached to a list view. pauseTask only calls getView on them to
     * build rows, which it then adds by hand to the horizontal LinearLayouts.
     */
    private UserRowAdapter statusRecipientAdapter, forwardRecipientAdapter;
    // Non-zero while the views are filled from the view state; listeners ignore events meanwhile.
    private int updateDepth;
    /**
     * These are cached copies of the choices and the current index for the two RadioDialogs opened
     * in onClick. unflagTask and updateCategoryGroup refresh them from the state, and
     * onRadioDialogOptionSelected compares against categoryGroupIndex.
     */
    private List<String> registrationTypeNames, categoryGroupNames;
    private int registrationTypeIndex, categoryGroupIndex;

    /**
     * Built in onCreate as category1, category2, category3. Position 0..2 is the index that
     * completeTask matches against the total count and the checklist index.
     */
    protected DropDown[] categoryDropDowns;

    private CommentRowAdapter commentAdapter;

    /**
     * Created in onCreate from the intent extras; getPresenter returns this same field.
     */
    private ProjectView presenter;

    @Override
    public void bindTask(RegistrationViewState state) {
        // The photo list gets both the limit and the current paths, so it can decide how many
        // slots to show.
        photoList.updateImages(state.getPhotoLimit(), state.getPhotoPaths());
    }

    /**
     * The button is enabled only when there is at least one group name; null and empty lists both
     * disable it. startTask later calls updateButtonStates, which passes this button to
     * setViewEnabled again with canEdit().
     */
    private void updateCategoryGroup(RegistrationViewState state) {
        categoryGroupNames = state.getCategoryGroupNames();
        categoryGroupIndex = state.getCategoryGroupIndex();
        btnCategoryGroup.setEnabled(categoryGroupNames != null && categoryGroupNames.size() > 0);
    }

    private void addCategoryLayoutListener() {
        // completeTask calls this at the end of every run, after the category buttons have been
        // rebuilt, so each run registers another global-layout listener on categoryGroup.
        categoryGroup.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundSizeListener(this));

    }

    private void setupCommentList() {
        commentAdapter = new CommentRowAdapter(this);
        commentList.setAdapter(commentAdapter);
        // ListView shows commentEmptyView in place of the list whenever the adapter has no rows.
        commentList.setEmptyView(commentEmptyView);
    }

    private void setupStatusLists() {

        // Two separate adapters keep the normal recipients and the forward recipients apart. Each
        // is refilled in pauseTask.
        statusRecipientAdapter = new UserRowAdapter(this);
        forwardRecipientAdapter = new UserRowAdapter(this);

        statusRecipientUsersList.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        statusRecipientUsersList.setHorizontalScrollBarEnabled(false);
    }

    private void showPhotoSlider() {
        // The coordinate slider is closed before the photo slider opens. This runs at start-up and
        // on every dropdown selection.
        coordinateSlider.close();
        photoSlider.open();
    }

    @Override
    public void completeTask(RegistrationViewState state) {
       // The three category dropdowns get their values before updateDepth is raised, so this step
       // is outside the guard that the later button rebuild uses.
       category1.setValues(state.getOwnerNames(),state.getSequence());
        category2.setValues(state.getGroupNames(), state.getRank() );
        category3.setValues(state.getExtraNames(), state.getPendingCount());


        // A dropdown is visible when its position is at most the total count. For example, a total
        // count of 1 shows category1 and category2 and hides category3. A count of 0 shows only
        // category1.
        for (int i = 0; i < categoryDropDowns.length; i++) {
            Button btn = categoryDropDowns[i];
            btn.setVisibility(i <= state.getTotalCount() ? View.VISIBLE : View.GONE);
        }

        // Raised before the CategoryButtons are created, so the setChecked below cannot reach
        // selectTopCategory: onCategoryButtonChecked acts only when updateDepth is 0.
        updateDepth++;

        // The buttons are rebuilt from scratch each time. With null tags the area stays empty and
        // no button is selected.
        categoryButtons.removeAllViews();
        CategoryButton selectedButton = null;
        if (state.getTags() != null) {
            // Double negation: the buttons are enabled exactly when state.canEdit() is true.
            boolean inactive = !state.canEdit();
            for (int i = 0; i < state.getTags().size(); i++) {
                CharSequence label = state.getTags().get(i);
                // The Integer priority is unboxed for the comparison only after the null check.
                // For example, a priority of 2 checks the third tag button, and a null priority
                // checks none.
                boolean selected = state.getPriority() != null && i == state.getPriority();
                CategoryButton btn = new CategoryButton(this);
                btn.setChecked(selected);
                btn.setText(label);
                btn.setEnabled(!inactive);
                // The tag stores the button's position, which onCategoryButtonChecked casts back
                // and passes to selectTopCategory.
                btn.setTag(i);
                btn.setOnCategoryButtonListener(this);
                categoryButtons.addView(btn);

                if (selected)
                    selectedButton = btn;
            }
        }

        // All three dropdowns take the selected button's label as their title. When no button is
        // selected, the titles are left as they were.
        if (selectedButton != null) {
            category1.setTitle(selectedButton.getText());
            category2.setTitle(selectedButton.getText());
            category3.setTitle(selectedButton.getText());
        }

        for (int i = 0; i < categoryDropDowns.length; i++) {
            DropDown dropDown = categoryDropDowns[i];

            // A null checklist index becomes -1, which matches no index, so every dropdown falls back
            // to Default. Index 0..2 maps to category1..category3.
            int checkListIndex = state.getCheckListIndex() != null ? state.getCheckListIndex() : - 1 ;
            // Only the one dropdown at the checklist position becomes a CheckList and receives the
            // check states, notes and labels. The others are reset to Default, so a dropdown that
            // was a checklist in an earlier state does not stay one.
            boolean isCheckList = checkListIndex == i;
            if (isCheckList) {

                dropDown.setType(DropDown.DropDownType.CheckList);
                dropDown.setStates(state.getCheckStates());
                dropDown.setNotes(state.getNotes());
                dropDown.setExtraInfo(state.getSparseLabels());
            } else
                dropDown.setType(DropDown.DropDownType.Default);
        }

        // Lowered before the layout listener is added; every ++ on updateDepth in this class is
        // matched by a -- in the same method.
        updateDepth--;

        addCategoryLayoutListener();
    }


    /**
     * The order matters. enableAllControls first turns every listed control on, and
     * updateButtonStates near the end sets them again from the state. Moving enableAllControls
     * later would undo those states.
     */
    @Override
    public void startTask(RegistrationViewState state) {
        enableAllControls();
        updateDescription(state);
        updatePropertyLabels(state);
        // completeTask runs before updateCategoryGroup and updateButtonStates. Both of those later
        // calls can change the enabled state that completeTask leaves on controls such as
        // btnCategoryGroup and the category dropdowns.
        completeTask(state);
        updateCategoryGroup(state);

        reopenTask(state);
        bindTask(state);

        archiveTask(state);
        deleteTask(state);
        flagTask(state);
        pauseTask(state);
        // This follows pauseTask and archiveTask, so its canEdit-based visibility for the save and
        // remove coordinate buttons wins over what archiveTask set for them.
        updateButtonStates(state);
        // Runs last and only caches the type names and index for the registration-type dialog.
        // updateButtonStates reads the names from the state directly.
        unflagTask(state);
    }
    @Override
    public void pauseTask(RegistrationViewState state) {

        // Raised so that any checked-change event fired while the eight StatusButtons are updated
        // is dropped by onCheckedChanged(CompoundButton), which acts only when updateDepth is 0.
        updateDepth++;
        lblStatusSenderCompany.setText(state.getPathText());

        // getLinkedItem() must be non-null here; no check is made.
        lblStatusSenderUsername.setText(state.getLinkedItem().getName());
        lblStatusRecipientCompany.setText(state.getDefaultText());

        statusRecipientAdapter.setItems(state.getChildren());
        // Old rows are removed first, and then one row per adapter item is built with no recycled
        // view and no parent, so the area always matches the current children list.
        areaStatusRecipientUsers.removeAllViews();
        for (int i = 0; i < statusRecipientAdapter.getCount(); i++) {
            View v = statusRecipientAdapter.getView(i, null, null);
            areaStatusRecipientUsers.addView(v);
        }


        // Exactly one of the recipient area and the "no recipient" label is visible.
        if (state.hasRecipient()) {
            areaStatusRecipient.setVisibility(View.VISIBLE);
            lblStatusNoRecipient.setVisibility(View.GONE);
        } else {
            areaStatusRecipient.setVisibility(View.GONE);
            lblStatusNoRecipient.setVisibility(View.VISIBLE);
        }
        // Each pair of buttons shares one permission flag: both recipient buttons follow
        // canSetRecipientStatus and both sender buttons follow canSetSenderStatus.
        btnRecipientCompleted.setEnabled(state.canSetRecipientStatus());
        btnRecipientReject.setEnabled(state.canSetRecipientStatus());
        btnSenderApprove.setEnabled(state.canSetSenderStatus());
        btnSenderReject.setEnabled(state.canSetSenderStatus());
        btnRecipientCompleted.setStatus(state.getPrimaryButton());
        btnRecipientReject.setStatus(state.getSecondaryButton());
        btnSenderApprove.setStatus(state.getMenuButton());
        btnSenderReject.setStatus(state.getActionButton());
        // This is reset to visible on every call because the QA branch below may hide it. Without
        // the reset, a hide from an earlier state would stick.
        btnSenderReject.setVisibility(View.VISIBLE);

        // When forwarded, the forward box shows both status texts and the plain date labels are
        // hidden. Otherwise the plain labels show the same two texts and the forward box is hidden
        // and disabled.
        if (state.isForwarded()) {
            forwardStatusBox.setVisibility(View.VISIBLE);
            forwardStatusBox.setEnabled(true);
            lblForwardSenderCompany.setText(state.getTitle());
            // getSelectedItem() must be non-null whenever the state is forwarded.
            lblForwardSenderUser.setText(state.getSelectedItem().getName());
            lblForwardRecipientCompany.setText(state.getSubtitle());

            forwardRecipientAdapter.setItems(state.getAlternatives());
            // Forward recipient rows are rebuilt the same way as the normal recipient rows above.
            areaStatusForwardRecipientUsers.removeAllViews();
            for (int i = 0; i < forwardRecipientAdapter.getCount(); i++) {
                View v = forwardRecipientAdapter.getView(i, null, null);
                areaStatusForwardRecipientUsers.addView(v);
            }

            btnForwardSenderApprove.setEnabled(state.canSendForward());
            btnForwardSenderReject.setEnabled(state.canSendForward());
            btnForwardRecipientComplete.setEnabled(state.canReceiveForward());
            btnForwardRecipientReject.setEnabled(state.canReceiveForward());

            btnForwardSenderApprove.setStatus(state.getLeftButton());
            btnForwardSenderReject.setStatus(state.getRightButton());
            btnForwardRecipientComplete.setStatus(state.getTopButton());
            btnForwardRecipientReject.setStatus(state.getBottomButton());

            lblStatusDateSender.setVisibility(View.GONE);
            lblStatusDateReceiver.setVisibility(View.GONE);

            lblStatusDateForwardSender.setText(state.getSenderStatusText());
            lblStatusDateForwardReceiver.setText(state.getReceiverStatusText());


        } else {
            forwardStatusBox.setVisibility(View.GONE);
            forwardStatusBox.setEnabled(false);

            lblStatusDateSender.setVisibility(View.VISIBLE);
            lblStatusDateReceiver.setVisibility(View.VISIBLE);
            lblStatusDateSender.setText(state.getSenderStatusText());
            lblStatusDateReceiver.setText(state.getReceiverStatusText());

            // The sender reject button is hidden for QA types only when not forwarded. A forwarded
            // QA state keeps it visible.
            if (state.isQaType())
                btnSenderReject.setVisibility(View.GONE);

        }

        // While the filter is only forwards, the button shows the previous status instead of the
        // current one.
        RegistrationStatus status = presenter.isOnlyForwards() ? state.getPreviousStatus() : state.getStatus();
        Logger.logWarning("Reg-Act.updateStatus .setStatus:" + status + ", forward? " + state.isForwarded());
        btnStatus.setStatus(status);
        btnStatus.setSerialNumber(state.getSerialNumber());
        btnStatus.setEnabled(state.isStatusEnabled());

        // A disabled status button also closes the status slider, so the panel cannot stay open
        // behind a button the user can no longer press.
        if (!state.isStatusEnabled())
            statusBoxSlider.close();

        setViewEnabled(btnStatus, state.isStatusEnabled());

        // getRegistrationType() must be non-null, because getName() is called on it directly.
        btnStatus.setRegistrationType(state.getRegistrationType().getName());

        updateDepth--;
    }

    @Override
    public void reopenTask(RegistrationViewState state) {
        // Each project-level dropdown gets its list and a value from the state. Unlike the
        // category and drawing rebuilds, this step does not raise updateDepth.
        projectlevel1.setValues(state.getFilterTags(), state.getMinValue());
            projectlevel2.setValues(state.getLabels(), state.getMaxValue());
            projectlevel3.setValues(state.getKeywords(), state.getStepValue());
    }

    @Override
    public void deleteTask(RegistrationViewState state) {
        // Raised so that setChecked on the selected DrawingButton cannot reach selectDrawing:
        // onDrawingSelected ignores events while updateDepth is non-zero.
        updateDepth++;

        drawingButtons.removeAllViews();
        // density converts dp to pixels for the button margins below.
        float dp = getResources().getDisplayMetrics().density;


        int i = 0;
        for (SettingEntry itemDrawing : state.getDrawings()) {
            // The selected drawing's button is always built opened and enabled, whatever its entry
            // says.
            boolean selected = i == state.getSelectedDrawingIndex();
            boolean opened = selected || itemDrawing.getEnabled();
            DrawingButton btn = new DrawingButton(this, itemDrawing.getName(), itemDrawing.getPriority(), opened);
            // The post-increment gives each button its position in getDrawings() as an Integer
            // tag. onDrawingSelected and onDrawingReselected read it back.
            btn.setTag(i++);
            btn.setOnDrawingSelectedWidgetListener(this);
            btn.setChecked(selected);

            // Only the selected button is forced enabled. Every other button keeps the state its
            // constructor gave it.
            if (selected) {
                btn.setEnabled(true);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is 5dp, rounded to the nearest pixel. For example, density 1.5 gives 7.5
            // + 0.5 = 8 px, and density 2.0 gives 10.5, which truncates to 10 px.
            int marginInDp = (int) (5 * dp + 0.5);
            params.setMargins(marginInDp, 0, marginInDp, 0);
            btn.setLayoutParams(params);
            drawingButtons.addView(btn);
        }

        updateDepth--;
    }

    @Override
    public void archiveTask(RegistrationViewState state) {
        // getSearchMode() must be non-null, because a Java switch on a null enum throws
        // NullPointerException. A mode not listed here leaves the coordinate controls unchanged.
        switch (state.getSearchMode()) {

            case SEARCHING:
                // While searching, all three coordinate buttons are disabled and the progress bar
                // replaces the coordinate group.
                btnSaveCoordinate.setEnabled(false);
                btnShowCoordinate.setEnabled(false);
                btnRemoveCoordinate.setEnabled(false);
                coordinateGroup.setVisibility(View.GONE);
                coordinateProgressBar.setVisibility(View.VISIBLE);
                break;
            case FIXED:
                btnSaveCoordinate.setEnabled(true);
                btnShowCoordinate.setEnabled(true);
                btnRemoveCoordinate.setEnabled(true);
                coordinateGroup.setVisibility(View.VISIBLE);
                coordinateProgressBar.setVisibility(View.GONE);
                CoordinateItem coord = state.getCoordinate();
                // When FIXED arrives with a null coordinate, the info labels keep their previous
                // visibility and text.
                if (coord != null) {
                    // The latitude and longitude are formatted into the string resources as
                    // arguments.
                    String info1 = getString(R.string.registration_latitude_north, coord.getLatitude());
                    String info2 = getString(R.string.registration_longitude_east, coord.getLongitude());
                    lblCoordinateInfo1.setVisibility(View.VISIBLE);
                    lblCoordinateInfo2.setVisibility(View.VISIBLE);
                    lblCoordinateInfo1.setText(info1);
                    lblCoordinateInfo2.setText(info2);

                }
                break;
            case NONE:
                // With no coordinate, only saving is possible. Show and remove are disabled, and
                // the info labels are hidden.
                btnSaveCoordinate.setEnabled(true);
                btnShowCoordinate.setEnabled(false);
                btnRemoveCoordinate.setEnabled(false);
                coordinateGroup.setVisibility(View.VISIBLE);
                coordinateProgressBar.setVisibility(View.GONE);
                lblCoordinateInfo1.setVisibility(View.GONE);
                lblCoordinateInfo2.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void flagTask(RegistrationViewState state) {
        // The adapter receives the whole comment list. The count label below is taken from the
        // same list.
        commentAdapter.setItems(state.getComments());

        // getComments() must be non-null. The count is formatted with the default locale, so
        // its digits follow that locale.
        int count = state.getComments().size();
        lblCommentCount.setText(String.format(Locale.getDefault(), "%d", count));

        // With a photo path, the button shows that image through applyBubbleMask. Without one, it
        // falls back to the new-photo drawable, so a photo from an earlier state is replaced.
        if (state.getCommentPhotoPath() != null) {
            Bitmap bitmap = new ImageDecoder().applyBubbleMask(state.getCommentPhotoPath());
            btnCommentAddImage.setButtonBackground(bitmap);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.registration_image_newphoto);
            btnCommentAddImage.setButtonBackground(drawable);
        }
    }

    @Override
    public void unflagTask(RegistrationViewState state) {
        // These values are read only by onClick when the registration-type RadioDialog is opened.
        registrationTypeNames = state.getRegistrationTypeNames();
        registrationTypeIndex = state.getRegistrationTypeIndex();
    }

    public void updateButtonStates(RegistrationViewState state) {
        // loading holds canEdit(), and every editing control below follows it.
        boolean loading = state.canEdit();
        boolean canDelete = state.canDelete();
        boolean typeAllowed = state.isTypeAllowed();

        // hasComment holds canAccess() and gates only the new-comment field and its save button.
        boolean hasComment = state.canAccess();
        // getRegistrationTypeNames() is only read when loading is true and must then be non-null.
        boolean hasTypes = loading && state.getRegistrationTypeNames().size() > 0;
        boolean hasContacts = state.canOpenContacts();
        boolean canCopy = state.canCopy();
        boolean canView = state.canViewForward();
        boolean canComplete = state.canCompleteForward();
        boolean canAct = state.canActOnForward();
        boolean isForwarding = state.isForwarded();
        boolean isQA = state.getRegistrationType() == RegistrationTypeEnum.QA;
        // Shown only for non-QA types. Simplified, it is: forwarding needs canComplete, canAct or
        // canView; not forwarding needs canView. For example, a non-QA state that is
        // forwarding and only canComplete shows the button; the same state not forwarding hides it.
        boolean isForward = !(isQA || ((isForwarding || !canView) && (!isForwarding || (!canComplete && !canAct && !canView))));

        // Without edit rights, the description, the coordinate save and remove buttons, the
        // category dropdowns (made read-only rather than disabled) and the project-level dropdowns
        // are all locked.
        setEditable(description, loading);
        setViewEnabled(descriptionHistory, loading);

        btnSaveCoordinate.setVisibility(loading? View.VISIBLE: View.GONE);
        btnRemoveCoordinate.setVisibility(loading? View.VISIBLE: View.GONE);
        // Contacts and forward get both a visibility and an enabled state. Visibility follows
        // hasContacts and isForward; the enabled states below follow loading and isForward.
        btnContacts.setVisibility(hasContacts? View.VISIBLE: View.GONE);
        btnForward.setVisibility(isForward? View.VISIBLE: View.GONE);
        setViewEnabled(btnRegistrationType, hasTypes);
        category1.setReadonly(!loading);
        category2.setReadonly(!loading);
        category3.setReadonly(!loading);
        setViewEnabled(projectlevel1,loading);
        setViewEnabled(projectlevel2, loading);
        setViewEnabled(projectlevel3, loading);
        setViewEnabled(btnCommentSave, hasComment);
        setViewEnabled(editNewComment, hasComment);
        setViewEnabled(btnDelete, canDelete);
        // A new registration depends only on isTypeAllowed, not on edit rights for this one.
        setViewEnabled(btnNew, typeAllowed);

        setViewEnabled(btnRegistrationType, loading);
        setViewEnabled(btnContacts, loading);
        setViewEnabled(btnForward, isForward);
        setViewEnabled(btnCategoryGroup, loading);
        setViewEnabled(btnCopy, canCopy);
    }

    @Override
    public View getRootView() {
        return _registrationRoot;
    }

    /**
     * btnShowCoordinate and the StatusButtons are not in this list; archiveTask and pauseTask set
     * those directly on every startTask.
     */
    protected void enableAllControls() {
        description.setEnabled(true);
        btnSaveCoordinate.setEnabled(true);
        btnRemoveCoordinate.setEnabled(true);
        btnRegistrationType.setEnabled(true);
        btnContacts.setEnabled(true);
        btnForward.setEnabled(true);
        btnCategoryGroup.setEnabled(true);
        category1.setEnabled(true);
        category2.setEnabled(true);
        category3.setEnabled(true);
        projectlevel1.setEnabled(true);
        projectlevel2.setEnabled(true);
        projectlevel3.setEnabled(true);
        btnCommentSave.setEnabled(true);
        editNewComment.setEnabled(true);
        btnDelete.setEnabled(true);
        btnNew.setEnabled(true);
        btnCopy.setEnabled(true);
    }

    public void takeCameraPhoto() {
        // Source 0 is the same index as the camera entry that setTaskCount puts first in the
        // picker, so this matches picking the camera there.
        getPresenter().onPhotoSourcePicked(0);
    }


    @Override
    public void onBackPressed() {
        // The presenter is notified before the superclass handles the back press.
        getPresenter().onBack();

        super.onBackPressed();
    }

    @Override
    public void onCategoryButtonChecked(CategoryButton btn, boolean isChecked) {
        // Only checks made outside a view update reach the presenter; unchecking a category button
        // sends nothing. The tag is the position set in completeTask.
        if (isChecked && updateDepth == 0) {
            int index = (int) btn.getTag();
            getPresenter().selectTopCategory(index);
        }
    }

    @Override
    public void onCheckedChanged(RegistrationTypeButton btn, boolean isChecked) {
        // This listener is attached to btnStatus. Checking it unchecks the other three panel
        // buttons, and the status slider toggles on both check and uncheck.
        if (isChecked) {
            btnCoordinate.setChecked(false);
            btnProject.setChecked(false);
            btnLog.setChecked(false);
        }

        statusBoxSlider.animateToggle();
    }


    // [OnClickListener]
    //   [View]

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored. The registration-type and category-group dialogs use
        // commands 1 and 0, which onRadioDialogOptionSelected uses to tell their results apart.
        int id = v.getId();
        ProjectView presenter = getPresenter();

        switch (id) {
            case R.id.btnDelete:
                presenter.askDeleteRegistration();
                break;
            case R.id.btnNew:
                presenter.askNewRegistration();
                break;
            case R.id.btnRegistrationCopy:
                presenter.askCopyRegistration();
                break;
            case R.id.btnArchive:
                presenter.openArchive();
                break;
            case R.id.btnContacts:
                presenter.openContacts();
                break;
            case R.id.btnForward:
                presenter.forwardRegistration();
                break;
            case R.id.btnRegistrationType:
                RadioDialog.newInstance(
                        getString(R.string.filter_registration_type),
                        registrationTypeNames, registrationTypeIndex, this, this, 1)
                        .show(getFragmentManager(), "registrationType");
                break;
            case R.id.btnCategoryGroup:
                // The "categoryGroups" tag is also the one that onRadioDialogOptionSelected uses
                // to dismiss this dialog after a new group is chosen.
                RadioDialog.newInstance(
                        getString(R.string.toolbar_categorygroup),
                        categoryGroupNames, categoryGroupIndex, this, this, 0)
                        .show(getFragmentManager(), "categoryGroups");
                break;

            case R.id.registration_button_coordinate_save:
                presenter.saveCoordinate();
                break;
            case R.id.registration_status_icon_forwardphonesender:
                presenter.askCallForwardSender();
                break;
            case R.id.registration_status_icon_phonesender:
                presenter.askCallSender();
                break;


            case R.id.registration_button_coordinate_remove:
                presenter.removeCoordinate();
                break;
            case R.id.registration_button_coordinate_show:
                presenter.showCoordinate();
                break;


            case R.id.btnBack:
                presenter.onBack();
                break;
            case R.id.registration_comment_button_add_comment:
                presenter.openCommentPhoto();
                break;
            case R.id.registration_comment_button_save:

                // The text is sent as typed, including empty text. The field is then cleared,
                // loses focus, and the keyboard is hidden for whatever view has focus next.
                String comment = editNewComment.getText().toString();
                presenter.addComment(comment);

                editNewComment.setText("");
                editNewComment.clearFocus();

                KeyboardUtils.hideKeyboard(getCurrentFocus());
                break;
            case R.id.registration_description_history:
                presenter.showDescriptionHistory();
                break;
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.registration);
        // The layout is set and bound before any view field is used below.
        ButterKnife.bind(this);

        // Starts the suppression counter at zero, so user events reach the presenter until a fill
        // method raises it.
        updateDepth = 0;

        setupCommentList();
        setupStatusLists();

        descriptionHistory.setOnClickListener(this);
        category1.setOnItemSelectedListener(this);
        category1.setOnCheckListListener(this);
        category2.setOnItemSelectedListener(this);
        category2.setOnCheckListListener(this);
        category3.setOnItemSelectedListener(this);
        category3.setOnCheckListListener(this);

        categoryScrollArea.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        // The array order fixes the position each category dropdown has in completeTask.
        categoryDropDowns = new DropDown[]{
                category1,
                category2,
                category3
        };

        projectlevel1.setOnItemSelectedListener(this);
        projectlevel2.setOnItemSelectedListener(this);
        projectlevel3.setOnItemSelectedListener(this);

        // btnProject, btnLog and btnCoordinate share onCheckedChanged(ToolbarButton), while
        // btnStatus uses the RegistrationTypeButton variant. btnLog also gets a click listener.
        btnProject.setOnCheckedChanged(this);
        btnLog.setOnCheckedChanged(this);

        btnExit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnNew.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnArchive.setOnClickListener(this);
        btnCategoryGroup.setOnClickListener(this);
        btnContacts.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnRegistrationType.setOnClickListener(this);
        btnCopy.setOnClickListener(this);

        btnCoordinate.setOnCheckedChanged(this);
        btnStatus.setOnCheckedChanged(this);

        btnCommentSave.setOnClickListener(this);
        btnCommentAddImage.setOnClickListener(this);
        btnSaveCoordinate.setOnClickListener(this);
        btnRemoveCoordinate.setOnClickListener(this);
        btnShowCoordinate.setOnClickListener(this);
        iconPhoneSender.setOnClickListener(this);
        iconPhoneForwardSender.setOnClickListener(this);

        // All eight status buttons share onCheckedChanged(CompoundButton), which uses their ids to
        // pick the presenter setter.
        btnRecipientCompleted.setOnCheckedChangeListener(this);
        btnRecipientReject.setOnCheckedChangeListener(this);
        btnSenderApprove.setOnCheckedChangeListener(this);
        btnSenderReject.setOnCheckedChangeListener(this);

        btnForwardRecipientComplete.setOnCheckedChangeListener(this);
        btnForwardRecipientReject.setOnCheckedChangeListener(this);
        btnForwardSenderApprove.setOnCheckedChangeListener(this);
        btnForwardSenderReject.setOnCheckedChangeListener(this);

        // The screen starts with the photo slider open and the coordinate slider closed.
        showPhotoSlider();

        toolBarScroller.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        drawingScroller.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        photoList.setPhotoListListener(this);


        Intent intent = getIntent();

        // A "RegistrationId" extra opens an existing registration. Without it, a new one is built
        // from the other extras, and a missing "CustomerPropertyId" becomes -1.
        UUID id = (UUID) intent.getSerializableExtra("RegistrationId");
        if (id == null) {
            RegistrationTypeEnum type = (RegistrationTypeEnum) intent.getSerializableExtra("RegistrationType");
            Integer propertyId = intent.getIntExtra("CustomerPropertyId", -1);
            UUID formId = (UUID) intent.getSerializableExtra("ProjectLevelId");
            UUID fileId = (UUID) intent.getSerializableExtra("DrawingFileId");
            float[] coords = intent.getFloatArrayExtra("Coordinates");
            // The trailing boolean is false for a new registration and true for an existing id.
            this.presenter = new RegistrationPresenter2(this, savedInstanceState, propertyId,
                    formId, type, fileId, coords, false);
        } else {
            this.presenter = new RegistrationPresenter2(this, savedInstanceState, id, true);
        }

        // onViewCreated is skipped when the activity is already finishing, so nothing is filled in
        // for a screen that is being torn down.
        if (!isFinishing()) {
            presenter.onViewCreated();
        }
    }


    //  [OnDrawingSelectedListener]
    //    [DrawingButton]
    @Override
    public void onDrawingReselected(DrawingButton btn) {
        // Reselection forwards the drawing's position with no updateDepth check and no check on
        // the checked state.
        getPresenter().reopenDrawing((Integer) btn.getTag());
    }

    @Override
    public void onDrawingSelected(DrawingButton btn) {
        // Only a button that is now checked, outside a view update, selects its drawing. The tag
        // is the position from deleteTask.
        boolean isChecked = btn.isChecked() && updateDepth == 0;
        if (isChecked) {
            getPresenter().selectDrawing((Integer) btn.getTag());
        }
    }

    // [DropDownCheckListListener]
    // [DropDown]
    @Override
    public void onDropDownCheckListSaved(DropDown btn, List<Boolean> states, List<String> notes) {
        // The checklist's states and notes go to the presenter as they are, whichever category
        // dropdown holds the checklist.
        presenter.saveCategoryChecks(states, notes);
    }

    // [OnDropDownItemSelectedListener]
    //   [DropDown]
    @Override
    public void onDropDownItemDeselect(DropDown btn) {
        // Deselection reuses the selection path with index -1, so each presenter select method
        // receives -1 to mean nothing selected.
        onDropDownItemSelected(btn, -1);
    }

    @Override
    public void onDropDownItemSelected(DropDown btn, int index) {
        ProjectView presenter = getPresenter();
        // showPhotoSlider runs before the updateDepth check, so it also runs for selections made
        // while views are being filled.
        showPhotoSlider();

        if (updateDepth != 0)
            return;

        // The dropdown's view id picks the presenter method. An id not listed is ignored.
        switch (btn.getId()) {
            case R.id.spinnerProjectlvl1:
                presenter.selectProjectLevel1(index);
                break;
            case R.id.spinnerProjectlvl2:
                presenter.selectProjectLevel2(index);
                break;
            case R.id.spinnerProjectlvl3:
                presenter.selectProjectLevel3(index);
                break;
            case R.id.spinnerCat1:
                presenter.selectCategory1(index);
                break;
            case R.id.spinnerCat2:
                presenter.selectCategory2(index);
                break;
            case R.id.spinnerCat3:
                presenter.selectCategory3(index);
                break;
        }
    }

    // [IRadioDialogOptionSelectedListener]
    //   [RadioDialog]
    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int index, int command) {
        switch (command) {
            case 0:
                // For the category group, picking the already current index does nothing. Only a
                // different index is sent, and then the "categoryGroups" dialog is dismissed by
                // its tag.
                if (index != categoryGroupIndex) {
                    getPresenter().selectCategoryGroup(index);
                    DialogUtils.dismissDialogByTag(this, "categoryGroups");
                }
                break;
            case 1:
                // For the registration type, every pick is forwarded, even the current one, and no
                // dismiss is done here.
                getPresenter().selectRegistrationType(index);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // requestCode is not read. Any result that lists a location permission is handled here.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Only the first location permission in the result is looked at, granted or not.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A SecurityException from the location request is logged and dropped, so
                        // a revoked permission does not crash the screen.
                        getPresenter().requestLocation();
                    } catch (SecurityException e) {
                        Logger.logException(e);
                    }
                }
                break;
            }
        }

    }

    @Override
    public void photoButtonAtIndex(int index) {
        // The tapped photo's index is passed unchanged to the presenter.
        getPresenter().openPhoto(index);
    }

    // [OnCheckedChangeListener]
    //   [CompoundButton]
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Events during a view update are dropped. Otherwise the button's id picks one of eight
        // presenter setters, each of which receives the new checked value.
        if (updateDepth == 0) {
            ProjectView p = getPresenter();

            switch (buttonView.getId()) {
                case R.id.registration_status_button_sender_approve:
                    p.setDone(isChecked);
                    break;
                case R.id.registration_status_button_sender_reject:
                    p.setNotApproved(isChecked);
                    break;
                case R.id.registration_status_button_recipient_complete:
                    p.setCompleted(isChecked);
                    break;

                case R.id.registration_status_button_recipient_reject:
                    p.setRejected(isChecked);
                    break;
                case R.id.registration_status_button_forward_recipient_complete:
                    p.setForwardCompleted(isChecked);
                    break;
                case R.id.registration_status_button_forward_recipient_reject:
                    p.setForwardRejected(isChecked);
                    break;
                case R.id.registration_status_button_forward_sender_approve:
                    p.setForwardDone(isChecked);
                    break;
                case R.id.registration_status_button_forward_sender_reject:
                    p.setForwardNotApproved(isChecked);
                    break;
            }

        }
    }

    @Override
    public ProjectView getPresenter() {
        return this.presenter;
    }

    // [OnToolbarButtonCheckedChangeListener]
    //   [ToolbarButton]
    @Override
    public void onCheckedChanged(ToolbarButton btn, boolean isChecked) {
        // Checking one panel button unchecks the other three. The button's slider toggles on both
        // check and uncheck, and an unknown id does nothing.
        switch (btn.getId()) {
            case R.id.btnProject:
                if (isChecked) {
                    btnCoordinate.setChecked(false);
                    btnLog.setChecked(false);
                    btnStatus.setChecked(false);
                }
                Logger.logEventName("registrationprojectbuttoninvoked");
                projectHierarchySlider.animateToggle();
                break;
            case R.id.btnCoordinate:
                Logger.logEventName("registration_gps_button_pressed");
                if (isChecked) {

                    btnProject.setChecked(false);
                    btnLog.setChecked(false);
                    btnStatus.setChecked(false);
                }
                coordinateSlider.animateToggle();
                break;
            case R.id.btnLog:
                if (isChecked) {
                    btnCoordinate.setChecked(false);
                    btnProject.setChecked(false);
                    btnStatus.setChecked(false);
                }
                // The comment slider is clickable only while btnLog is checked.
                commentSlider.setClickable(isChecked);
                commentSlider.animateToggle();
                break;

        }
    }

    @Override
    public void showTaskNames(List<String> owners) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.registration_descriptions));
        // The names are copied into an array because AlertDialog.Builder.setItems takes an array.
        // A list with null entries copies them as they are.
        final String[] items = new String[owners.size()];
        int i = 0;
        for (String a : owners) {
            items[i++] = a;
        }
        builder.setItems(items, (dialog, which) -> {
            // Choosing an entry replaces the description text with that name. It does not go
            // through updateDescription, so updateDepth stays as it is.
            description.setText(items[which]);
        });

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(dialog1 -> dialog1.dismiss());
        dialog.show();
    }

    private void updateDescription(RegistrationViewState state) {
        // The description is filled under updateDepth like the other fill methods. A null
        // description leaves the field empty, and the cursor is not moved.
        updateDepth++;

        String descriptionText = state.getDescription();
        description.setText(descriptionText);
        if (descriptionText != null) {
            // The cursor is placed at the end of the text, so typing continues after the existing
            // description.
            description.setSelection(descriptionText.length());
        }

        updateDepth--;
    }

    private void updatePropertyLabels(RegistrationViewState state) {
        lblPropertyName.setText(state.getPropertyName());
        lblProjectName.setText(state.getProjectLevelName());
    }

    @Override
    public void onCallContact(ContactItem contact) {
        presenter.askCallContact(contact);
    }

    @Override
    public String getTaskTitle() {
        // Returns the description as currently typed, not the value last set from the state.
        return description.getEditableText().toString();
    }


    @Override
    public void pickerItemSelected(int index, int selectedType) {
        // Only picker type 0 is handled. Its index goes to onPhotoSourcePicked, where 0 is the
        // camera and 1 is the gallery, in the order setTaskCount lists them.
        if (selectedType == 0)
            getPresenter().onPhotoSourcePicked(index);
    }

    @Override
    public void setTaskCount(int selectedModel) {
        // selectedModel is not read. The picker always offers the camera first and the gallery
        // second, and reports the choice back to pickerItemSelected on this activity.
        List<String> images = new ArrayList<>();
        images.add(ResourceStrings.getString(R.string.photo_source_camera));
        images.add(ResourceStrings.getString(R.string.photo_source_gallery));

        new Picker(this, images, null, 0, this).show();
    }

}
