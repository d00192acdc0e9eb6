/*
 * setData swaps in a report's groups and refreshes the list, which then pulls counts, items and
 * rows by position. Group rows are inflated anew on every call, while child rows are reused. A
 * group's selected flag and the listener's isForwarding decide whether its period text and
 * calendar icon show.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;
import com.dorrolin.ajourdemo.ui.viewmodels.SubmissionGroup;
import com.dorrolin.ajourdemo.ui.viewmodels.SummaryReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs an expandable list of submission groups (rows with a check box, period text and a calendar
 * icon) whose contacts are the children. Checks and calendar taps go to the listener as positions,
 * not ids.
 */
public class ContactsExpandableAdapter2 extends BaseExpandableListAdapter {
  /**
   * Starts empty, so the group count is 0 before setData is called.
   */
  private List<SubmissionGroup> groups = new ArrayList<>();
  private LayoutInflater inflater;
  private FilterChangeListener listener;

  public ContactsExpandableAdapter2(FilterChangeListener listener) {
    this.inflater =
        (LayoutInflater) AjourApplication.getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.listener = listener;
  }

  public void setData(SummaryReport report) {
    // The report's list is kept as given; the positions passed to the listener index into it.
    groups = report.getGroups();
    this.notifyDataSetChanged();
  }

  public Object getChild(int groupPosition, int childPosition) {
    SubmissionGroup selectedGroup = (SubmissionGroup) getGroup(groupPosition);
    return selectedGroup.getContacts().get(childPosition);
  }

  public long getChildId(int groupPosition, int childPosition) {
    // Ids are positions, matching hasStableIds returning false.
    return childPosition;
  }

  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                           View convertView, ViewGroup parent) {

    final ContactItem contact = (ContactItem) getChild(groupPosition, childPosition);

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.contacts_list_user, null);
    }
    TextView nameTextView = (TextView) convertView.findViewById(R.id.contacts_list_user_name);
    nameTextView.setText(contact.getName());
    TextView jobTitleTextView = (TextView) convertView.findViewById(R.id.contacts_list_user_jobtitle);
    jobTitleTextView.setText(contact.getJobTitle());

    final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.contacts_list_user_selected);
    // The old listener is removed first, so setChecked on a reused row does not report a change
    // for the position that row showed before.
    checkBox.setOnCheckedChangeListener(null);
    checkBox.setChecked(contact.getPrimary());
    // Positions are captured per bind, so each row reports the group and contact it currently
    // shows.
    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      listener.onUserSelected(groupPosition, childPosition, isChecked);
    });

    return convertView;
  }

  public int getChildrenCount(int groupPosition) {
    SubmissionGroup selectedGroup = (SubmissionGroup) getGroup(groupPosition);
    // Comes from getContactCount while getChild indexes getContacts, so the two must agree.
    return selectedGroup.getContactCount();
  }

  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  public int getGroupCount() {
    return groups.size();
  }

  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    final SubmissionGroup selectedGroup = (SubmissionGroup) getGroup(groupPosition);
    // A new row every time, so setChecked below runs before any listener is attached and triggers
    // no callback.
    convertView = inflater.inflate(R.layout.contacts_list_company, null);

    TextView companyTextView = (TextView) convertView.findViewById(R.id.contacts_list_company_name);
    LinearLayout companyLayout = (LinearLayout) convertView.findViewById(R.id.contacts_list_main);
    companyTextView.setText(selectedGroup.getLabel().getText());

    final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.contacts_list_company_selected);
    // Reflects getActive, while the highlight and period follow getSelected.
    checkBox.setChecked(selectedGroup.getActive());
    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      listener.onCompanyChecked(groupPosition, isChecked);
    });

    final ImageView calendarButton = (ImageView) convertView.findViewById(R.id.contacts_list_company_calendar);
    calendarButton.setOnClickListener(view -> listener.onCalendarClicked(groupPosition));

    // While forwarding, the calendar icon stays hidden, even for a selected group.
    if (listener.isForwarding()) {
      calendarButton.setVisibility(View.GONE);
    }

    TextView periodTextView = (TextView) convertView.findViewById(R.id.contacts_list_company_period);

    // Selected: period text and blue background, and the calendar shows only when not forwarding.
    // Not selected: the period is hidden but keeps its space (INVISIBLE), and the calendar is
    // removed (GONE).
    if (selectedGroup.getSelected()) {
      int highlightColor = AjourApplication.getContext().getResources().getColor(R.color.ajour_blue);
      String noSelectedText = ResourceStrings.getString(R.string.companyuser_no_period);
      // Either date missing gives the no-period text; otherwise both dates are formatted as
      // day.month.year, with two-digit day and month and a four-digit year.
      String dateText = (selectedGroup.getStartDate() == null || selectedGroup.getEndDate() == null)?noSelectedText :ResourceStrings.getFormattedString(R.string.companyuser_period, selectedGroup.getStartDate().toString("dd.MM.yyyy"), selectedGroup.getEndDate().toString("dd.MM.yyyy"));

      periodTextView.setText(dateText);
      periodTextView.setVisibility(View.VISIBLE);
      if (!listener.isForwarding()) {
        calendarButton.setVisibility(View.VISIBLE);
      }

      companyLayout.setBackgroundColor(highlightColor);
    } else {
      periodTextView.setVisibility(View.INVISIBLE);
      calendarButton.setVisibility(View.GONE);
    }
    // Makes the layout the last child of its parent so it draws over its siblings, then requests a
    // redraw.
    companyLayout.bringToFront();
    companyLayout.invalidate();

    return convertView;
  }

  public boolean hasStableIds() {
    return false;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Every child reports itself selectable, so the list delivers child clicks.
    return true;
  }
}
