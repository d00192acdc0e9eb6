/*
 * Screen for picking companies and their users for a registration, along with date ranges.
 * onCreate reads the registration id, customer property id, deactivated flag and request code from
 * the launching intent and passes them to a RegistrationPresenter. The presenter then pushes a
 * SummaryReport through bindCalendarItem, which refreshes the expandable company list, the OK
 * button and the period label. User actions go straight back to the presenter: OK, cancel, the
 * calendar image, per-company calendar clicks, and company and user checks. showRange opens a
 * DateRangeDialog, whose result returns through onDateRangeSelected.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.BaseView;
import app.presenter.RegistrationFilterListener;
import app.presenter.RegistrationPresenter;
import app.ui.adapter.ContactsExpandableAdapter2;
import app.ui.adapter.FilterChangeListener;
import app.ui.dialog.DateRangeDialog;
import app.ui.dialog.DateRangeListener;
import app.ui.presenter.view.CalendarView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.SummaryReport;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.UUID;

import org.joda.time.LocalDate;

public class ContactsActivity extends AjourActivity implements CalendarView, View.OnClickListener, DateRangeListener,
                                                               FilterChangeListener {

    ExpandableListView _companyList;

    ToolbarButton _btnCancel;

    ToolbarButton _btnOk;

    View _daterangePanel;

    TextView _lblDateRange;

    TextView _lblTitle;

    LinearLayout _contactsRoot;

    ImageView _imageCalendar;

    private RegistrationFilterListener presenter;

    /**
     * Created in onCreate before it is attached to the list; bindCalendarItem replaces its data.
     */
    private ContactsExpandableAdapter2 adapter;
    /**
     * Copy of the intent's requestCode, which is 0 when the extra is absent.
     */
    private int requestCode;

    @Override
    public void bindCalendarItem(SummaryReport item) {
        // Data goes into the adapter first, so the group index expanded below exists.
        this.adapter.setData(item);
        // A negative index leaves every group collapsed.
        if (item.getExpandedGroup() >= 0)
            this._companyList.expandGroup(item.getExpandedGroup());
        this._btnOk.setEnabled(item.getSaveEnabled());
        // Both dates are formatted as day.month.four-digit year before filling the period string's
        // placeholders.
        String str = "dd.MM.yyyy";
        String pastRangeLabel = this.getString(R.string.companyuser_period,
                item.getStartDate().toString(str),
                item.getEndDate().toString(str));
        this._lblDateRange.setText(pastRangeLabel);
    }

    @Override
    public void onDateRangeSelected(LocalDate startDate, LocalDate endDate, int requestCode) {
        this.presenter.onDateRangeSelected(startDate, endDate, requestCode);
    }

    @Override
    public TextView getDateLabel() {
        return this._lblTitle;
    }

    @Override
    public View getCalendarView() {
        return this._daterangePanel;
    }

    @Override
    public void onCalendarClicked(int companyPosition) {
        this.presenter.pickExecutionRange(companyPosition);
    }

    @Override
    public Boolean isForwarding() {
        // True only when the launching intent carried requestCode 8; the default of 0 gives false.
        return this.requestCode == 8;
    }

    @Override
    public BaseView getPresenter() {
        return this.presenter;
    }

    @Override
    public View getRootView() {
        return this._contactsRoot;
    }

    @Override
    public void onBackPressed() {
        this.presenter.onBack();
        // The presenter sees the back press before the default handling finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Any other id is ignored.
        switch (view.getId()) {
            case R.id.contacts_button_cancel:
                this.presenter.onCancel();
                break;
            case R.id.contacts_button_ok:
                this.presenter.onSave();
                break;
            case R.id.contacts_image_calendar:
                this.presenter.pickActivityRange();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts);
        ButterKnife.bind(this);
        this.adapter = new ContactsExpandableAdapter2(this);
        // Passing null removes the default expand and collapse arrow.
        this._companyList.setGroupIndicator(null);
        this._companyList.setAdapter(this.adapter);
        Intent intent = this.getIntent();
        // Null when the extra is absent; the cast throws ClassCastException if the extra holds a
        // different Serializable type.
        UUID regId = (UUID)intent.getSerializableExtra("RegistrationId");
        // Defaults to 0 when absent and is boxed into an Integer for the presenter.
        Integer propertyId = intent.getIntExtra("CustomerPropertyId", 0);
        boolean isShowDeactivated = intent.getBooleanExtra("isShowDeactivated", false);
        int requestCode= intent.getIntExtra("requestCode", 0);
        // Kept for isForwarding.
        this.requestCode=requestCode;
        this.presenter = new RegistrationPresenter(this, savedInstanceState,
                regId, propertyId, isShowDeactivated, requestCode);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this._btnOk.setOnClickListener(this);
        this._btnCancel.setOnClickListener(this);
        this._imageCalendar.setOnClickListener(this);
    }

    @Override
    public void showRange(LocalDate start, LocalDate end, int requestCode) {
        // The dialog reports back to this activity, which forwards the chosen range with the same
        // requestCode to the presenter.
        DateRangeDialog dateDialog = new DateRangeDialog(this, start, end, requestCode);
        dateDialog.setListener(this);
        dateDialog.show();
    }

    @Override
    public void onUserSelected(Integer companyPosition, Integer userPosition, boolean checked) {
        this.presenter.setUserSelected(companyPosition, userPosition, checked);
    }

    @Override
    public void onCompanyChecked(Integer companyPosition, boolean checked) {
        this.presenter.setCompanySelected(companyPosition, checked);
    }
}
