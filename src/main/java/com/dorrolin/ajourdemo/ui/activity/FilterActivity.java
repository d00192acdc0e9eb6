package com.dorrolin.ajourdemo.ui.activity;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.data.prefs.ActivityUtils;
import app.data.prefs.ResourceStrings;
import app.data.prefs.StringUtils;
import app.presenter.BaseView;
import app.presenter.CalendarView;
import app.presenter.RegistrationFilterPresenter;
import app.ui.adapter.FilterListAdapter;
import app.ui.presenter.view.ItemView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.ui.viewmodels.ColumnFilter;
import com.dorrolin.ajourdemo.ui.viewmodels.ColumnFilter.FilterField;
import com.dorrolin.ajourdemo.ui.viewmodels.FilterValue;
import com.dorrolin.ajourdemo.ui.widget.FixedTitleDatePickerDialog;
import com.dorrolin.ajourdemo.ui.widget.MultipleChoiceDialog;
import com.dorrolin.ajourdemo.ui.widget.RadioDialog;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * The filter activity.
 * <br/>
 * <br/>This class holds the OK, cancel and reset buttons, a property label, a title and a list of filter items.
 * The filter items open a {@link MultipleChoiceDialog}, a {@link RadioDialog} or a {@link FixedTitleDatePickerDialog},
 * or toggle an option.
 *
 * @see RegistrationFilterPresenter
 * @see MultipleChoiceDialog
 * @see FixedTitleDatePickerDialog
 * @see RadioDialog
 * @see FilterListAdapter
 */
public class FilterActivity extends AjourActivity implements ItemView, View.OnClickListener, AdapterView.OnItemClickListener, MultipleChoiceDialog.OnMultipleItemsSelectedListener, MultipleChoiceDialog.OnCancelClickedListener, RadioDialog.IRadioDialogOptionSelectedListener, DatePickerDialog.OnDateSetListener
{

    /**
     * Tag for the DatePicker dialog for deadline
     */
    private static final Integer DEADLINE_DATE_TAG = 1;

    /**
     * Tag for the DatePicker dialog for receiver <b>start</b> date
     */
    private static final Integer RECEIVER_START_DATE_TAG = 2;

    /**
     * Tag for the DatePicker dialog for receiver <b>end</b> date
     */
    private static final Integer RECEIVER_END_DATE_TAG = 3;

    /**
     * Tag for the DatePicker dialog for sender <b>start</b> date
     */
    private static final Integer SENDER_START_DATE_TAG = 4;

    /**
     * Tag for the DatePicker dialog for sender <b>end</b> date
     */
    private static final Integer SENDER_END_DATE_TAG = 5;

    /**
     * The root view
     */
    LinearLayout _root;

    /**
     * The OK button
     */
    ToolbarButton _okButton;

    /**
     * The cancel button
     */
    ToolbarButton _cancelButton;

    /**
     * The reset button
     */
    ToolbarButton _resetButton;

    /**
     * The property label
     */
    TextView _propertyLabel;

    /**
     * The filter label title
     */
    TextView _filter_label_title;

    /**
     * The list with the filter items
     */
    ListView _list;

    /**
     * List adapter
     */
    private FilterListAdapter adapter;

    /**
     * The filter presenter
     */
    private CalendarView presenter;

    /**
     * The status names to display in the dialog
     */
    private List<String> statusNames;

    /**
     * Tells which statuses have a flag set
     */
    private List<Boolean> statusFlags;

    /**
     * The category group names to display in the dialog
     */
    private List<String> categoryGroups;

    /**
     * The index of the selected category group
     */
    private Integer selectedCategoryGroup;

    /**
     * The category names to display in the dialog. The outer list is indexed by the level. The inner list has the category names for the given level
     */
    private List<List<String>> categoryValues;

    /**
     * The indexes of the selected categories, one for each level
     */
    private List<Integer> selectedCategoryIndexes;

    /**
     * The category filter level, i.e. the level of the category that has been clicked
     */
    private int categoryLevel;

    /**
     * The company names to display in the receiver and sender company dialogs
     */
    private List<String> companyNames;

    /**
     * Tells which receiver companies have a flag set
     */
    private List<Boolean> receiverCompanyFlags;

    /**
     * Tells which sender companies have a flag set
     */
    private List<Boolean> senderCompanyFlags;

    /**
     * The receiver users to display in the dialog
     */
    private List<String> receiverUserNames;

    /**
     * The sender users to display in the dialog
     */
    private List<String> senderUserNames;

    /**
     * Tells which receiver users have a flag set
     */
    private List<Boolean> receiverUserFlags;

    /**
     * Tells which sender users have a flag set
     */
    private List<Boolean> senderUserFlags;

    /**
     * The start date of the receiver interval
     */
    private LocalDate fromDate;

    /**
     * The end date of the receiver interval
     */
    private LocalDate toDate;

    /**
     * The start date of the sender interval
     */
    private LocalDate startDate;

    /**
     * The end date of the sender interval
     */
    private LocalDate endDate;

    /**
     * The deadline date
     */
    private LocalDate deadlineDate;

    /**
     * Tells that deadline filter shall be applied
     */
    private boolean filterDeadline;

    /**
     * Tells that forwards shall be shown only
     */
    private boolean showForwardsOnly;

    /**
     * Tells that the receiver date interval filter should be applied
     */
    private boolean filterReceived;

    /**
     * Tells that the sender date interval filter should be applied
     */
    private boolean filterPosted;

    /**
     * {@inheritDoc}
     * <br/>
     * Rebuilds the list of filter items from the given state.
     * <br/>
     * If the sender interval option has just been switched on, the list is scrolled to its last item.
     *
     * @param state all values needed to build the list
     */
    @Override
    public void bindItemView(FilterValue state)
    {
        // Check whether the sender interval option was off and is now switched on
        boolean rangeOptionChanged = !filterPosted && state.isFilterPosted();

        // The stored settings are read and applied again on every bind, before any of the fields
        // below are refreshed.
        ActivityUtils.applyLanguage(this, ActivityUtils.getLanguage(this));

        // These assignments must stay after rangeOptionChanged is computed, because that check
        // compares the previous filterPosted with the new state. The click and dialog handlers
        // read these fields, so they always work on the state of the last bind.
        statusNames = state.getStatusNames();
        statusFlags = state.getStatusFlags();
        categoryGroups = state.getCategoryGroupNames();
        selectedCategoryGroup = state.getSelectedCategoryGroup();
        categoryValues = state.getCategoryValues();
        selectedCategoryIndexes = state.getSelectedCategoryIndexes();
        companyNames = state.getCompanyNames();
        receiverCompanyFlags = state.getReceiverCompanyFlags();
        senderCompanyFlags = state.getSenderCompanyFlags();
        receiverUserNames = state.getReceiverUserNames();
        senderUserNames = state.getSenderUserNames();
        receiverUserFlags = state.getReceiverUserFlags();
        senderUserFlags = state.getSenderUserFlags();
        fromDate = state.getReceiverStartDate();
        toDate = state.getReceiverEndDate();
        startDate = state.getSenderStartDate();
        endDate = state.getSenderEndDate();
        showForwardsOnly = state.isOnlyForwards();
        deadlineDate = state.getDeadlineDate();
        filterDeadline = state.isFilterDeadline();
        filterReceived = state.isFilterReceived();
        filterPosted = state.isFilterPosted();

        // Update property
        _propertyLabel.setText(state.getPropertyName());

        // The filter items to show
        List<ColumnFilter> displayedItems = new ArrayList<ColumnFilter>();

        // The status
        displayedItems.add(new ColumnFilter(FilterField.STATUS, state));

        // The only forwards option
        displayedItems.add(new ColumnFilter(FilterField.ONLY_FORWARDS, state));

        // Add header for filter items related to category
        displayedItems.add(new ColumnFilter(FilterField.HEADER, getString(R.string.filter_section_group_category)));

        // The category group
        displayedItems.add(new ColumnFilter(FilterField.CATEGORY_GROUP, state));

        // The category levels
        if (categoryValues != null)
        {
            // One CATEGORY row is added per level, carrying its level. onItemClick reads it back
            // through getCount() to pick the option list and the selected index. With three levels
            // the rows carry 0, 1 and 2. A null categoryValues adds no category rows at all.
            for (int level = 0; level < categoryValues.size(); level++)
            {
                displayedItems.add(new ColumnFilter(FilterField.CATEGORY, state, level));
            }
        }

        // The receiver header is titled differently when only forwards are shown
        if (state.isOnlyForwards())
        {
            displayedItems.add(new ColumnFilter(FilterField.HEADER, getString(R.string.filter_forward_recipient)));
        }
        else
        {
            displayedItems.add(new ColumnFilter(FilterField.HEADER, getString(R.string.filter_section_receiver)));
        }

        // The recipient company
        displayedItems.add(new ColumnFilter(FilterField.RECEIVER_COMPANY, state));

        // The recipient user
        displayedItems.add(new ColumnFilter(FilterField.RECEIVER_USER, state));

        // In forwards-only mode the receiver interval row and its date rows are never shown, even
        // when filterReceived is set.
        if (!state.isOnlyForwards())
        {
            // The receiver interval
            displayedItems.add(new ColumnFilter(FilterField.RECEIVER_INTERVAL, state));

            // The filter items for the receiver start and end dates if the receiver interval is set
            if (state.isFilterReceived())
            {
                // The start row is always added before the end row, and the two are only added
                // together.
                displayedItems.add(new ColumnFilter(FilterField.RECEIVER_START_DATE, state));
                displayedItems.add(new ColumnFilter(FilterField.RECEIVER_END_DATE, state));
            }
        }

        if (state.isOnlyForwards())
        {
            displayedItems.add(new ColumnFilter(FilterField.HEADER, getString(R.string.filter_forward_sender)));
        }
        else
        {
            displayedItems.add(new ColumnFilter(FilterField.HEADER, getString(R.string.filter_section_sender)));
        }

        // The sender company
        displayedItems.add(new ColumnFilter(FilterField.SENDER_COMPANY, state));

        // The sender user
        displayedItems.add(new ColumnFilter(FilterField.SENDER_USER, state));

        // Forwards-only mode also leaves out the sender interval and the whole deadline section,
        // so such a list ends with the sender user row.
        if (!state.isOnlyForwards())
        {
            // The sender interval
            displayedItems.add(new ColumnFilter(FilterField.SENDER_INTERVAL, state));

            // The filter items for the sender start and end dates if the sender interval is set
            if (state.isFilterPosted())
            {
                displayedItems.add(new ColumnFilter(FilterField.SENDER_START_DATE, state));
                displayedItems.add(new ColumnFilter(FilterField.SENDER_END_DATE, state));
            }

            // Add header for deadline related items
            displayedItems.add(new ColumnFilter(FilterField.HEADER, getString(R.string.filter_section_deadline)));

            // The deadline
            displayedItems.add(new ColumnFilter(FilterField.DEADLINE, state));

            // If the deadline is selected, add the deadline date selector
            if (state.isFilterDeadline())
            {
                displayedItems.add(new ColumnFilter(FilterField.DEADLINE_DATE, state));
            }
        }

        // Hand the filter items to the adapter
        adapter.setItems(displayedItems);

        // Scroll to the last filter item
        if (rangeOptionChanged)
        {
            // The list always holds the fixed rows added above, so this index is never negative.
            // It only scrolls on the switch from off to on, so later binds with the option still
            // on do not jump to the end.
            _list.setSelection(displayedItems.size() - 1);
        }

        String name = state.getRegistrationType().getName();
        // The registration type name is formatted and used as the single argument of the subtitle
        // format string.
        _filter_label_title.setText(String.format(ResourceStrings.getString(R.string.filter_view_subtitle), StringUtils.formatName(name)));
    }

    /**
     * {@inheritDoc}
     *
     * @return the root view
     */
    @Override
    public View getRootView()
    {
        return _root;
    }

    /**
     * {@inheritDoc}
     * <br/>
     * When the <b>Back</b> button is pushed, the filter is cancelled in the presenter, as with the cancel button.
     */
    @Override
    public void onBackPressed()
    {
        // This is the same presenter call as the cancel button, made before the default back
        // handling finishes the activity.
        presenter.onCancel();
        super.onBackPressed();
    }

    /**
     * Dismisses a dialog.
     *
     * @param tag to find the right dialog
     */
    private void dismissDialog(String tag)
    {
        // This is null when no dialog with that tag is shown. instanceof is false for null, so
        // nothing happens then. dismissAllowingStateLoss lets the dismissal proceed even after the
        // activity state has been saved, where a plain dismiss would throw.
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment)
        {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * {@inheritDoc}
     * <br/><br/>
     * Called if the OK, cancel or reset button is pressed; the presenter handles each of them.
     */
    @Override
    public void onClick(View v)
    {
        // All three toolbar buttons share this listener. A view with any other id leads to no
        // call.
        switch (v.getId())
        {
            case R.id.filter_button_ok:
                presenter.onSave();
                break;
            case R.id.filter_button_cancel:
                // This is the same call as the Back button makes.
                presenter.onCancel();
                break;
            case R.id.filter_button_reset:
                presenter.resetFilter();
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the views in it and fails
        // when a required view is missing.
        setContentView(R.layout.filter);

        // Inject views
        ButterKnife.bind(this);

        // The respective fields to show in the filter
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent.
        Integer propertyId = intent.getIntExtra("PropertyId", 0);
        // This is null when the extra is absent.
        RegistrationTypeEnum registrationType = (RegistrationTypeEnum) intent.getSerializableExtra("RegistrationType");

        // savedInstanceState is passed on as it is, and is null on first creation.
        presenter = new RegistrationFilterPresenter(this, registrationType, propertyId, savedInstanceState);

        _okButton.setOnClickListener(this);
        _cancelButton.setOnClickListener(this);
        _resetButton.setOnClickListener(this);

        adapter = new FilterListAdapter();
        // A checkbox click sends the box's new checked state. A click on the row itself, in
        // onItemClick, sends the negation of the last bound value. Both paths call the same
        // presenter method for a field. The checkbox tag must hold the row's ColumnFilter.
        adapter.setClickListener(view ->
        {
            CheckBox checkBox = (CheckBox) view;
            ColumnFilter columnFilter = (ColumnFilter) checkBox.getTag();
            switch (columnFilter.getField())
            {
                case DEADLINE:
                    presenter.setDeadlineFilter(checkBox.isChecked());
                    break;
                case RECEIVER_INTERVAL:
                    presenter.setReceiverInterval(checkBox.isChecked());
                    break;
                case SENDER_INTERVAL:
                    presenter.setSenderInterval(checkBox.isChecked());
                    break;
                case ONLY_FORWARDS:
                    presenter.setOnlyForwards(checkBox.isChecked());
                    break;
                default:
                    break;
            }
        });

        _list.setAdapter(adapter);
        _list.setOnItemClickListener(this);

        // Loading is skipped when the activity is already finishing.
        if (!isFinishing())
        {
            // Load filter items
            presenter.showFilter();
        }
    }

    /**
     * Handles selection of date in the DatePicker dialog
     *
     * @param datePicker the selected dialog
     * @param year       the selected year
     * @param month      the selected month
     * @param day        the selected day
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        // For the LocalDate class the first months is 1 (not 0)
        LocalDate selectedDate = new LocalDate(year, month + 1, day);

        // Determine which DatePicker that was clicked and trigger the selected method handling the selected date
        if (datePicker.getTag() == DEADLINE_DATE_TAG)
        {
            // The tags are compared with ==, so a branch matches only when the picker's tag was
            // set from the very same constant object in onItemClick.
            presenter.setDeadlineDate(selectedDate);
        }
        else if (datePicker.getTag() == RECEIVER_START_DATE_TAG)
        {
            presenter.setReceiverStartDate(selectedDate);
        }
        else if (datePicker.getTag() == RECEIVER_END_DATE_TAG)
        {
            presenter.setReceiverEndDate(selectedDate);
        }
        else if (datePicker.getTag() == SENDER_START_DATE_TAG)
        {
            presenter.setSenderStartDate(selectedDate);
        }
        else if (datePicker.getTag() == SENDER_END_DATE_TAG)
        {
            presenter.setSenderEndDate(selectedDate);
        }
    }

    /**
     * {@inheritDoc}
     * <br/><br/>
     * Called when a filter item is clicked. Depending on the item, the corresponding dialog is opened
     * or the option is toggled in the presenter.
     *
     * @param parent   {@inheritDoc}
     * @param view     {@inheritDoc}
     * @param position {@inheritDoc}
     * @param id       {@inheritDoc}
     * @see RegistrationFilterPresenter
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // This is the clicked row's ColumnFilter. Header rows match no case and fall through to
        // default.
        ColumnFilter dataObject = (ColumnFilter) parent.getAdapter().getItem(position);
        switch (dataObject.getField())
        {
            case STATUS:
                // Dialog id 1 and the tag "status" must match case 1 in onCancelClicked and
                // onMultipleItemsSelected.
                MultipleChoiceDialog multipleChoiceDialog = MultipleChoiceDialog.newInstance(getString(R.string.toolbar_status), statusFlags, statusNames, this, this, 1);
                multipleChoiceDialog.setOnCancelClickedListener(this);
                multipleChoiceDialog.show(getFragmentManager(), "status");
                break;
            case CATEGORY_GROUP:
                // Radio dialog id 1 routes the chosen option to case 1 of
                // onRadioDialogOptionSelected.
                RadioDialog categoryRadioDialog = RadioDialog.newInstance(getString(R.string.toolbar_categorygroup), categoryGroups, selectedCategoryGroup, this, this, 1);
                categoryRadioDialog.show(getFragmentManager(), "categoryGroup");
                break;
            case CATEGORY:
                // The level is kept in a field because the radio callback does not carry it. The
                // result is applied to the level clicked last.
                categoryLevel = dataObject.getCount();
                // Level 0 gets the category title. Deeper levels get the level title plus the
                // number, so level 2 is titled with the level string followed by " 2". Radio
                // dialog id 2.
                RadioDialog radioDialog = RadioDialog.newInstance(categoryLevel == 0 ? getString(R.string.filter_row_title_category) : getString(R.string.filter_row_title_level) + " " + categoryLevel, categoryValues.get(categoryLevel), selectedCategoryIndexes.get(categoryLevel), this, this, 2);
                radioDialog.show(getFragmentManager(), "category");
                break;
            case DEADLINE:
                // This inverts the value from the last bind, so each row click flips the deadline
                // filter.
                presenter.setDeadlineFilter(!filterDeadline);
                break;
            case DEADLINE_DATE:
                // LocalDate months run 1 to 12 and the picker's months 0 to 11, so December (12)
                // is passed as 11, and onDateSet adds the 1 back. The deadline date must be set
                // whenever this row is shown.
                FixedTitleDatePickerDialog deadlineDialog = new FixedTitleDatePickerDialog(this, this, dataObject.getValue().getDeadlineDate().getYear(), dataObject.getValue().getDeadlineDate().getMonthOfYear() - 1,
                        dataObject.getValue().getDeadlineDate().getDayOfMonth(), getString(R.string.filter_row_title_deadline_date));
                // The tag tells onDateSet which date was picked. It must be one of the Integer
                // constants, because onDateSet compares by reference.
                deadlineDialog.getDatePicker().setTag(DEADLINE_DATE_TAG);
                deadlineDialog.show();
                break;
            case ONLY_FORWARDS:
                // This inverts the last bound value, as the deadline row does.
                presenter.setOnlyForwards(!showForwardsOnly);
                break;
            case RECEIVER_COMPANY:
                // The receiver and sender company dialogs share companyNames but keep separate
                // flag lists. Ids 2 and 4 tell them apart in the callbacks.
                MultipleChoiceDialog receiverCompanyMultipleChoiceDialog = MultipleChoiceDialog.newInstance(getString(R.string.filter_row_title_company), receiverCompanyFlags, companyNames, this, this, 2);
                receiverCompanyMultipleChoiceDialog.setOnCancelClickedListener(this);
                receiverCompanyMultipleChoiceDialog.show(getFragmentManager(), "receiverCompany");
                break;
            case RECEIVER_USER:
                // Id 3 matches the receiver user case in the callbacks.
                MultipleChoiceDialog receiverUserMultipleChoiceDialog = MultipleChoiceDialog.newInstance(getString(R.string.filter_row_title_user), receiverUserFlags, receiverUserNames, this, this, 3);
                receiverUserMultipleChoiceDialog.setOnCancelClickedListener(this);
                receiverUserMultipleChoiceDialog.show(getFragmentManager(), "receiverUser");
                break;
            case RECEIVER_INTERVAL:
                presenter.setReceiverInterval(!filterReceived);
                break;
            case RECEIVER_START_DATE:
                // Opens on the current receiver start date, which must be set while this row is
                // shown.
                FixedTitleDatePickerDialog startDialog = new FixedTitleDatePickerDialog(this, this, dataObject.getValue().getReceiverStartDate().getYear(), dataObject.getValue().getReceiverStartDate().getMonthOfYear() - 1,
                        dataObject.getValue().getReceiverStartDate().getDayOfMonth(), getString(R.string.filter_row_title_interval_from));
                startDialog.getDatePicker().setTag(RECEIVER_START_DATE_TAG);
                startDialog.show();
                break;
            case RECEIVER_END_DATE:
                FixedTitleDatePickerDialog endDialog = new FixedTitleDatePickerDialog(this, this, dataObject.getValue().getReceiverEndDate().getYear(), dataObject.getValue().getReceiverEndDate().getMonthOfYear() - 1, dataObject.getValue().getReceiverEndDate().getDayOfMonth(),
                        getString(R.string.filter_row_title_interval_to));
                endDialog.getDatePicker().setTag(RECEIVER_END_DATE_TAG);
                endDialog.show();
                break;
            case SENDER_COMPANY:
                // Id 4 matches the sender company case in the callbacks.
                MultipleChoiceDialog senderCompanyMultipleChoiceDialog = MultipleChoiceDialog.newInstance(getString(R.string.filter_row_title_company), senderCompanyFlags, companyNames, this, this, 4);
                senderCompanyMultipleChoiceDialog.setOnCancelClickedListener(this);
                senderCompanyMultipleChoiceDialog.show(getFragmentManager(), "senderCompany");
                break;
            case SENDER_USER:
                // Id 5 matches the sender user case in the callbacks.
                MultipleChoiceDialog senderUserMultipleChoiceDialog = MultipleChoiceDialog.newInstance(getString(R.string.filter_row_title_user), senderUserFlags, senderUserNames, this, this, 5);
                senderUserMultipleChoiceDialog.setOnCancelClickedListener(this);
                senderUserMultipleChoiceDialog.show(getFragmentManager(), "senderUser");
                break;
            case SENDER_INTERVAL:
                presenter.setSenderInterval(!filterPosted);
                break;
            case SENDER_START_DATE:
                // Opens on the current sender start date, using the same month shift as the other
                // pickers.
                FixedTitleDatePickerDialog startDate = new FixedTitleDatePickerDialog(this, this, dataObject.getValue().getSenderStartDate().getYear(), dataObject.getValue().getSenderStartDate().getMonthOfYear() - 1,
                        dataObject.getValue().getSenderStartDate().getDayOfMonth(), getString(R.string.filter_row_title_interval_from));
                startDate.getDatePicker().setTag(SENDER_START_DATE_TAG);
                startDate.show();
                break;
            case SENDER_END_DATE:
                FixedTitleDatePickerDialog stopDate = new FixedTitleDatePickerDialog(this, this, dataObject.getValue().getSenderEndDate().getYear(), dataObject.getValue().getSenderEndDate().getMonthOfYear() - 1, dataObject.getValue().getSenderEndDate().getDayOfMonth(),
                        getString(R.string.filter_row_title_interval_to));
                stopDate.getDatePicker().setTag(SENDER_END_DATE_TAG);
                stopDate.show();
                break;
            default:
                break;
        }
    }

    /**
     * Called when canceling one of the following dialogs:
     * <ul>
     * <li>the status dialog
     * <li>the receiver company dialog
     * <li>the receiver user dialog
     * <li>the sender company dialog
     * <li>the sender user dialog
     * </ul>
     * The cancelled dialog is dismissed.
     *
     * @param dialogId the identification number
     */
    @Override
    public void onCancelClicked(int dialogId)
    {
        // The ids and tags here must match the ones given to newInstance and show() in
        // onItemClick.
        switch (dialogId)
        {
            // The status dialog
            case 1:
                dismissDialog("status");
                break;
            // The receiver company dialog
            case 2:
                dismissDialog("receiverCompany");
                break;
            // The receiver user dialog
            case 3:
                dismissDialog("receiverUser");
                break;
            // The sender company dialog
            case 4:
                dismissDialog("senderCompany");
                break;
            // The sender user dialog
            case 5:
                dismissDialog("senderUser");
                break;
            default:
                break;
        }
    }

    /**
     * Called when closing one of the following dialogs:
     * <ul>
     * <li>the status dialog
     * <li>the receiver company dialog
     * <li>the receiver user dialog
     * <li>the sender company dialog
     * <li>the sender user dialog
     * </ul>
     * The selected flags are passed on to the presenter.
     *
     * @param selectedItems the selected items flags
     * @param dialogId      the identification number
     * @see RegistrationFilterPresenter
     */
    @Override
    public void onMultipleItemsSelected(List<Boolean> selectedItems, int dialogId)
    {
        // The ids match those given to MultipleChoiceDialog.newInstance in onItemClick: 1 status,
        // 2 receiver company, 3 receiver user, 4 sender company, 5 sender user.
        switch (dialogId)
        {
            case 1:
                presenter.setStatuses(selectedItems);
                break;
            case 2:
                presenter.setReceiverCompanies(selectedItems);
                break;
            case 3:
                presenter.setReceiverUsers(selectedItems);
                // The user dialog was closed, dismiss that dialog
                dismissDialog("receiverUser");
                break;
            case 4:
                presenter.setSenderCompanies(selectedItems);
                break;
            case 5:
                presenter.setSenderUsers(selectedItems);
                // The user dialog was closed, dismiss that dialog
                dismissDialog("senderUser");
                break;
        }
    }

    /**
     * Called when closing one of the following dialogs:
     * <ul>
     * <li>the category group dialog
     * <li>one of the category dialogs
     * </ul>
     * The selected option is passed on to the presenter, for a category along with the clicked category level.
     *
     * @param option   the identification number of the selected option
     * @param dialogId the identification number
     * @see RegistrationFilterPresenter
     */
    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int option, int dialogId)
    {
        switch (dialogId)
        {
            case 1:
                // Id 1 is the category group dialog.
                presenter.selectCategoryGroup(option);
                break;
            case 2:
                // categoryLevel was stored when the category row was clicked.
                presenter.selectCategory(option, categoryLevel);
                dismissDialog("category");
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseView getPresenter()
    {
        return null;
    }

}
