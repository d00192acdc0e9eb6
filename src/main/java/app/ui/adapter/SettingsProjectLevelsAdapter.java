/*
 * Shows project levels as an expandable list in which each SelectionState is a group whose header
 * shows the label and checkbox state of its selected item, and whose children are ItemOption rows
 * with their own checkboxes. Checkbox changes are reported to the SelectionListener with group or
 * group-and-child positions. The adapter does not change any selection state itself, so checks
 * shown on screen follow the data only after the listener updates it and setGroups or a data
 * change notification triggers a redraw.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.ItemOption;
import com.dorrolin.ajourdemo.ui.viewmodels.SelectionState;

import java.util.ArrayList;
import java.util.List;

public class SettingsProjectLevelsAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Starts empty so counts return 0 before setGroups is first called.
     */
    private List<SelectionState> groups;
    private SelectionListener listener;

    public SettingsProjectLevelsAdapter(SelectionListener listener) {
        super();
        this.inflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Replaces the group list and calls notifyDataSetChanged so the list view queries counts and
     * rows again.
     */
    public void setGroups(List<SelectionState> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((SelectionState) getGroup(groupPosition)).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, unique only within a group, which matches hasStableIds returning
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ItemOption second = (ItemOption) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.settings_projectlevels_second, null);
        }

        ((TextView) convertView.findViewById(R.id.settings_projectlevels_second_name))
                .setText(second.getLabel());

        CheckBox selectCB = (CheckBox) convertView.findViewById(R.id.settings_projectlevels_second_selected);
        // The old listener is removed before setChecked, because a recycled checkbox would
        // otherwise report this programmatic change to the listener with the positions of the row
        // it showed before.
        selectCB.setOnCheckedChangeListener(null);
        selectCB.setChecked(second.getSelected());
        selectCB.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onSublevelChecked(groupPosition, childPosition, isChecked));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's item list.
        return ((SelectionState) this.getGroup(groupPosition)).getItems().size();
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final SelectionState selection = (SelectionState) getGroup(groupPosition);
        // The header row is inflated fresh on every call and convertView is ignored.
        convertView = inflater.inflate(R.layout.settings_projectlevels_first, null);
        ((TextView) convertView.findViewById(R.id.settings_projectlevels_first_name))
                .setText(selection.getSelectedItem().getLabel());

        CheckBox selectCB = (CheckBox) convertView.findViewById(R.id.settings_projectlevels_first_selected);
        // Cleared before setChecked so restoring the header state does not call onLevelChecked.
        selectCB.setOnCheckedChangeListener(null);
        selectCB.setChecked(selection.getSelectedItem().getSelected());

        // The group checkbox reports through onLevelChecked with the new checked state.
        selectCB.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onLevelChecked(groupPosition, isChecked));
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
