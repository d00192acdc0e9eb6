/*
 * Feeds an expandable list that shows details of one building part, grouped under localized
 * section titles. Callers push GroupedItem objects through addItem, which files each item under
 * its group title in first-seen order. The list then reads groups and children back by position.
 * When a child is drawn, its group title is matched against localized resource strings to pick a
 * layout and to cast the item to its concrete type: main data, responsible people, instructions,
 * drawing or photo galleries, or a document list. Taps on the contacts row, gallery thumbnails or
 * document names go to the RegistrationFilterView listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.prefs.ImageKind;
import app.data.prefs.ResourceStrings;
import app.presenter.RegistrationFilterView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.BuildingPartData;
import com.dorrolin.ajourdemo.dto.BuildingPartDataInstructions;
import com.dorrolin.ajourdemo.dto.BuildingPartDataResponsible;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.FileDocuments;
import com.dorrolin.ajourdemo.dto.FileDrawings;
import com.dorrolin.ajourdemo.dto.FilePhotos;

import java.util.ArrayList;
import java.util.Locale;

public class BuildingPartDataAdapter extends BaseExpandableListAdapter {

    /**
     * Application context, used for the color lookups in getGroupView.
     */
    private Context context;
    /**
     * Group titles in first-seen order; childItems holds, at the same index, the items filed under
     * each title.
     */
    private ArrayList<String> groupNames;
    private ArrayList<ArrayList<GroupedItem>> childItems;
    private LayoutInflater inflater;
    /**
     * Receives taps: showContacts for the responsible row, and openFile for gallery and document
     * entries.
     */
    private RegistrationFilterView listener;

    public BuildingPartDataAdapter(RegistrationFilterView listener) {
        inflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groupNames = new ArrayList<String>();
        childItems = new ArrayList<ArrayList<GroupedItem>>();
        context = AjourApplication.getContext();
        this.listener = listener;
    }

    /**
     * Appends the item to the list for its group, creating the group when its title is first seen.
     * A new title is always appended last, so its index equals the current childItems size and
     * exactly one new list is added to match. Example: adding items with groups A, B, A gives
     * groupNames [A, B] and childItems [[a1, a2], [b1]]. Nothing here notifies the list of the
     * change.
     */
    public void addItem(GroupedItem item) {

        if (!groupNames.contains(item.getGroup()))
            groupNames.add(item.getGroup());
        int index = groupNames.indexOf(item.getGroup());
        if (childItems.size() < index + 1)
            childItems.add(new ArrayList<GroupedItem>());
        childItems.get(index).add(item);
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Selectability is decided by each item, not by the adapter.
        GroupedItem child = (GroupedItem) getChild(groupPosition, childPosition);
        return child.isSelectable();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<GroupedItem> childList = childItems.get(groupPosition);
        return childList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are child positions within a group, so the same id appears in different groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        GroupedItem child = (GroupedItem) getChild(groupPosition, childPosition);
        // Each block compares the group title with a localized string, so the item's runtime type
        // must match the section its title names or the cast fails. A fresh layout is inflated for
        // each matched section; when no title matches, the view passed in is returned unchanged.
        if (child.getGroup().equals(ResourceStrings.getString(R.string.building_part_data_maindata))) {
            v = inflater.inflate(R.layout.buildingpartdata_basicdata, null);
            BuildingPartData item = (BuildingPartData) child;
            TextView Description = (TextView) v.findViewById(R.id.Description);
            Description.setText(item.getDescription());
            TextView nameAndLocation = (TextView) v.findViewById(R.id.nameAndLocation);
            nameAndLocation.setText(item.getName());
            TextView location = (TextView) v.findViewById(R.id.location);
            location.setText(item.getLocation());
            TextView placement = (TextView) v.findViewById(R.id.Placement);
            placement.setText(item.getPlacement());
            TextView AreaBuildingPartSupply = (TextView) v.findViewById(R.id.AreaBuildingPartSupply);
            AreaBuildingPartSupply.setText(item.getAreaBuildingPartSupply());
            TextView amount = (TextView) v.findViewById(R.id.Amount);
            // Amount and unit are joined with a space, e.g. 12 and "m" give "12 m".
            amount.setText(String.format(Locale.getDefault(),"%s %s", item.getAmount(), item.getUnitType()));
        }

        if (child.getGroup().equals(ResourceStrings.getString(R.string.building_part_data_responsible))) {
            v = inflater.inflate(R.layout.buildingpartdata_responsible, null);
            BuildingPartDataResponsible item = (BuildingPartDataResponsible) child;
            TextView ResponsibleUser = (TextView) v.findViewById(R.id.WarrantyResponsibleUser);
            ResponsibleUser.setText(item.getWarrantyResponsible());
            ResponsibleUser = (TextView) v.findViewById(R.id.ResponsibleUser);
            ResponsibleUser.setText(item.getResponsible());
            // Tapping anywhere on the responsible row asks the listener to show contacts.
            v.setOnClickListener(l -> listener.showContacts());
        }

        if (child.getGroup().equals(ResourceStrings.getString(R.string.building_part_data_information))) {
            v = inflater.inflate(R.layout.buildingpartdata_instructions, null);
            BuildingPartDataInstructions item = (BuildingPartDataInstructions) child;
            TextView supplyOperationBehavioursView = (TextView) v.findViewById(R.id.SupplyGoodOperatingBehaviour);
            supplyOperationBehavioursView.setText(item.getSupplyGoodOperatingBehaviour());
            TextView supplyNameView = (TextView) v.findViewById(R.id.SupplyName);
            supplyNameView.setText(item.getSupplyName());
            TextView lifeSpanView = (TextView) v.findViewById(R.id.Lifespan);
            lifeSpanView.setText(String.format(Locale.getDefault(),"%s %s", item.getLifespan(), item.getLifespanType()));
        }

        if (child.getGroup().equals(ResourceStrings.getString(R.string.building_part_data_drawings))) {
            v = inflater.inflate(R.layout.buildingpartdata_gallery, null);
            final FileDrawings item = (FileDrawings) child;
            Gallery g = (Gallery) v.findViewById(R.id.gallery);
            // Gallery position i is file i of the drawings collection; drawings open with the
            // Quality image kind, while photos below use Original.
            g.setOnItemClickListener((adapterView, view, i, l) -> listener.openFile(item.get(i).getId(), ImageKind.Quality));
            g.setAdapter(new ThumbnailGalleryAdapter(item));
            // The gallery starts on its first thumbnail.
            g.setSelection(0);
        }

        if (child.getGroup().equals(ResourceStrings.getString(R.string.building_part_data_photos))) {
            v = inflater.inflate(R.layout.buildingpartdata_gallery, null);
            final FilePhotos item = (FilePhotos) child;
            Gallery g = (Gallery) v.findViewById(R.id.gallery);
            g.setOnItemClickListener((adapterView, view, i, l) -> listener.openFile(item.get(i).getId(), ImageKind.Original));
            g.setAdapter(new ThumbnailGalleryAdapter(item));
            g.setSelection(0);
        }

        if (child.getGroup().equals(ResourceStrings.getString(R.string.building_part_data_documents))) {
            v = inflater.inflate(R.layout.buildingpartdata_documentlist, null);
            FileDocuments item = (FileDocuments) child;
            // One inflated TextView per file is appended to the LinearLayout root in iteration
            // order, and each one opens its own file when tapped.
            for (final File file : item) {
                TextView tv = (TextView) inflater.inflate(R.layout.buildingpartdata_document, null);
                tv.setText(file.getName());
                tv.setOnClickListener((l) -> listener.openFile(file.getId(), ImageKind.Original));
                ((LinearLayout) v).addView(tv);
            }
        }

        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String group = (String) getGroup(groupPosition);

        // Group rows reuse the recycled header view when one is given; only its colors, text and
        // arrow are bound again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.buildingpartdata_group, null);
        }

        convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.ajourfm_dark));

        TextView tv = (TextView) convertView.findViewById(R.id.tvGroup);
        tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv.setText(group);

        ImageView iv = convertView.findViewById(R.id.buildingpartdata_expandableIcon);
        // The arrow points down for an expanded group and right for a collapsed one.
        iv.setImageResource(isExpanded ? R.drawable.ajourfm_headerarrow_white_down : R.drawable.ajourfm_headerarrow_white_right);
        iv.setVisibility(View.VISIBLE);
        return convertView;
    }
}
