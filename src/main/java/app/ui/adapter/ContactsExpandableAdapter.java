/*
 * Turns a summary report into a two-level expandable list where each submission group is a header
 * showing its label text and each contact under it is a row with name and job title. setGroups
 * swaps in the report's groups and triggers a redraw. Tapping a contact row sends its group and
 * child positions to the FilterChangeListener. Ids are plain positions and hasStableIds reports
 * false, so the list view cannot rely on them across data changes.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;
import com.dorrolin.ajourdemo.ui.viewmodels.SubmissionGroup;
import com.dorrolin.ajourdemo.ui.viewmodels.SummaryReport;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provided the adapter used to populate the expandable list
 * containing the project contacts.
 */
public class ContactsExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getGroupCount returns 0 and nothing is drawn before setGroups is
     * first called.
     */
    private List<SubmissionGroup> groups;
    private FilterChangeListener listener;

    public ContactsExpandableAdapter(FilterChangeListener listener) {
        super();
        this.listener = listener;
        inflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groups = new ArrayList<>();
    }

    /**
     * Takes the report's group list as the data source and calls notifyDataSetChanged so the list
     * view asks for counts and rows again.
     */
    public void setGroups(SummaryReport regSum) {
        groups = regSum.getGroups();
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves through getGroup, so an out-of-range group or child position throws from
        // List.get.
        return ((SubmissionGroup) getGroup(groupPosition)).getContacts().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position is the id, which is only unique within one group.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ContactItem contact = (ContactItem) getChild(groupPosition, childPosition);
        if (convertView == null) {
            // Recycled child rows are reused as they are, which is safe because both text views
            // are set again below on every bind.
            convertView = inflater.inflate(R.layout.project_contacts_list_user, null);
        }

        ((TextView) convertView.findViewById(R.id.project_contacts_list_user_name)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.project_contacts_list_user_jobtitle)).setText(contact.getJobTitle());

        // The click listener is replaced on each bind so a recycled row reports its current
        // positions rather than those of the contact it showed before; the third argument is
        // always false here.
        convertView.setOnClickListener(v -> listener.onUserSelected(groupPosition, childPosition, false));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from getContactCount, not from the size of getContacts; if the two
        // differ, getChild can be asked for an index past the end of the list.
        return ((SubmissionGroup) getGroup(groupPosition)).getContactCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        SubmissionGroup group = (SubmissionGroup) getGroup(groupPosition);
        // The header row is inflated fresh on every call and convertView is ignored.
        convertView = inflater.inflate(R.layout.project_contacts_list_company, null);
        ((TextView) convertView.findViewById(R.id.project_contacts_list_company_name)).setText(group.getLabel().getText());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
