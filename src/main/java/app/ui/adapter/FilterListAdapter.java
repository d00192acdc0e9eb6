/*
 * Supplies the rows of a filter settings list from ColumnFilter items. getItemViewType sorts each
 * item's field into a header, check box or detail layout. getView inflates that layout once,
 * caches its child views in a ViewHolder tag, and then fills the title and detail from the item's
 * FilterValue, with titles looked up through ResourceStrings. setItems reapplies the saved app
 * language before refreshing, so those titles follow it. Check box rows share the listener given
 * to setClickListener and carry their ColumnFilter as the check box tag for that listener to read.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.data.prefs.ActivityUtils;
import app.data.prefs.ResourceStrings;
import app.filter.selection.SelectionUtils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.ColumnFilter;
import com.dorrolin.ajourdemo.ui.viewmodels.FilterValue;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setItems is called. setItems stores the caller's
     * list itself, not a copy.
     */
    private List<ColumnFilter> items = new ArrayList<>();

    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    // ---------------------------------------------------------------------------------------------

    public FilterListAdapter() {

        // The inflater comes from the application context, so the adapter needs no Context
        // argument.
        inflater = (LayoutInflater) AjourApplication
                .getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // ---------------------------------------------------------------------------------------------

    public void setItems(List<ColumnFilter> items) {

        // The saved language is applied to the application context before the refresh, since
        // getView reads its titles from resources on the next redraw.
        ActivityUtils.applyLanguage(AjourApplication.getContext(), ActivityUtils.getLanguage(AjourApplication.getContext()));

        this.items = items;

        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 2, so that the list keeps one pool
        // of recycled views per layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects the header layout, 1 the check box layout and 2 the detail layout. getView
        // uses only the holder fields of the chosen layout, so the group a field is placed in here
        // must match what its case in getView touches. For example, DEADLINE reads
        // holder.checkBox, which only type 1 fills.
        ColumnFilter item = (ColumnFilter) getItem(position);

        switch (item.getField()) {
            case HEADER:
                return 0;

            case DEADLINE:
            case ONLY_FORWARDS:
            case RECEIVER_INTERVAL:
            case SENDER_INTERVAL:
                return 1;

            case RECEIVER_COMPANY:
            case RECEIVER_START_DATE:
            case RECEIVER_END_DATE:
            case RECEIVER_USER:
            case SENDER_COMPANY:
            case SENDER_START_DATE:
            case SENDER_END_DATE:
            case SENDER_USER:
            case STATUS:
            case CATEGORY:
            case CATEGORY_GROUP:
            case DEADLINE_DATE:
                return 2;
        }

        // Fields not listed above fall back to the detail layout.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a different filter once setItems
        // replaces the list.
        return position;
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;

        // A null convertView means no recycled view is available. Otherwise the list hands back a
        // view inflated for the same type, so its tag is the matching ViewHolder.
        if (convertView == null) {

            int type = getItemViewType(position);

            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.filter_list_header_row, parent, false);
                    holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.filter_list_header_row_title);
                    view.setTag(holder);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.filter_list_checkbox_row, parent, false);
                    holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.filter_list_checkbox_row_title);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.filter_list_checkbox_row_checkbox);
                    // The listener is attached only when the row is inflated, so setClickListener
                    // must run before the first rows are created. Rows made earlier keep whatever
                    // listener was set at that time.
                    holder.checkBox.setOnClickListener(clickListener);
                    view.setTag(holder);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.filter_list_detail_row, parent, false);
                    holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.filter_list_detail_row_title);
                    holder.detailView = (TextView) view.findViewById(R.id.filter_list_detail_row_detail);
                    view.setTag(holder);
                    break;

                default:
                    // Unreachable while getItemViewType returns only 0 to 2.
                    throw new RuntimeException("Unknown view type");
            }
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ColumnFilter item = (ColumnFilter) getItem(position);
        FilterValue value = item.getValue();

        // Sets the default title from the item's text; most cases below replace it with a resource
        // string.
        holder.titleView.setText(item.getText());

        switch (item.getField()) {
            case HEADER:
                holder.titleView.setText(item.getText().toUpperCase());
                break;
            case RECEIVER_COMPANY:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_company));
                // SelectionUtils builds the detail text from the shared company names and the
                // receiver's own selection flags. The SENDER_COMPANY case pairs the same names
                // with the sender flags.
                holder.detailView.setText(SelectionUtils.selectionLabel(
                        value.getCompanyNames(),
                        value.getReceiverCompanyFlags()));
                break;
            case RECEIVER_START_DATE:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_interval_from));
                if (value.getReceiverStartDate() != null) {
                    // Dates are shown as a two-digit day, a two-digit month and a four-digit year,
                    // separated by dots.
                    holder.detailView.setText(value.getReceiverStartDate().toString("dd.MM.yyyy"));
                } else {
                    holder.detailView.setText("");
                }
                break;
            case RECEIVER_END_DATE:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_interval_to));
                if (value.getReceiverEndDate() != null) {
                    holder.detailView.setText(value.getReceiverEndDate().toString("dd.MM.yyyy"));
                }
                break;
            case RECEIVER_INTERVAL:
                holder.titleView.setText(ResourceStrings.getString(R.string.archive_order_date));
                // The tag lets the shared click listener find the ColumnFilter of the check box
                // that was tapped. Every check box row does the same.
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isFilterReceived());
                break;
            case RECEIVER_USER:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_user));
                holder.detailView.setText(SelectionUtils.selectionLabel(value.getReceiverUserNames(), value.getReceiverUserFlags()));
                break;
            case SENDER_COMPANY:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_company));
                holder.detailView.setText(SelectionUtils.selectionLabel(
                        value.getCompanyNames(),
                        value.getSenderCompanyFlags()));
                break;
            case SENDER_START_DATE:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_interval_from));
                if (value.getSenderStartDate() != null) {
                    holder.detailView.setText(value.getSenderStartDate().toString("dd.MM.yyyy"));
                }
                break;
            case SENDER_END_DATE:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_interval_to));
                if (value.getSenderEndDate() != null) {
                    holder.detailView.setText(value.getSenderEndDate().toString("dd.MM.yyyy"));
                }
                break;
            case SENDER_USER:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_user));
                holder.detailView.setText(SelectionUtils.selectionLabel(value.getSenderUserNames(), value.getSenderUserFlags()));
                break;
            case SENDER_INTERVAL:
                holder.titleView.setText(ResourceStrings.getString(R.string.archive_order_date));
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isFilterPosted());
                break;
            case ONLY_FORWARDS:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_section_forwards));
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isOnlyForwards());
                break;
            case STATUS:
                // The title of the status row depends on the forwards-only option, which is the
                // state the ONLY_FORWARDS check box row shows.
                if (value.isOnlyForwards()) {
                    holder.titleView.setText(ResourceStrings.getString(R.string.toolbar_forward));
                } else {
                    holder.titleView.setText(ResourceStrings.getString(R.string.toolbar_status));
                }
                holder.detailView.setText(SelectionUtils.selectionLabel(value.getStatusNames(), value.getStatusFlags()));

                break;

            case DEADLINE:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_deadline_description));
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isFilterDeadline());
                break;
            case DEADLINE_DATE:
                holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_deadline_date));
                if (value.getDeadlineDate() != null) {
                    holder.detailView.setText(value.getDeadlineDate().toString("dd.MM.yyyy"));
                }
                break;
            case CATEGORY_GROUP:
                holder.titleView.setText(ResourceStrings.getString(R.string.toolbar_categorygroup));
                // The selected category group is an index into getCategoryGroupNames(), so it must
                // lie within that list's bounds.
                holder.detailView.setText(value.getCategoryGroupNames().get(value.getSelectedCategoryGroup()));
                break;
            case CATEGORY:
                // For CATEGORY items, the count field holds the category level.
                int level = item.getCount();
                if (level == 0) {
                    holder.titleView.setText(ResourceStrings.getString(R.string.filter_row_title_category));
                } else {
                    // Rows below the top level are titled with the level label followed by the
                    // number, for example the level label and 3 for level 3.
                    holder.titleView.setText(String.format("%s %s", ResourceStrings.getString(R.string.filter_row_title_level), level));
                }

                // getSelectedCategoryIndexes() holds the selected index per level. For example,
                // with level 2 and getSelectedCategoryIndexes().get(2) == 1, the row shows
                // getCategoryValues().get(2).get(1).
                int index = value.getSelectedCategoryIndexes().get(level);
                List<String> values = value.getCategoryValues().get(level);
                holder.detailView.setText(values.get(index));
                break;

            default:
                break;
        }

        return view;
    }

    // ---------------------------------------------------------------------------------------------

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Holds the child views of one row. A header row fills only titleView, a check box row fills
     * titleView and checkBox, and a detail row fills titleView and detailView.
     */
    private class ViewHolder {

        public TextView titleView;
        public TextView detailView;
        public CheckBox checkBox;
    }
}
