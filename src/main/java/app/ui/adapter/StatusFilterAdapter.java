/*
 * Supplies the rows of a status filter list from FilterItem entries and reads their on/off states
 * from each item's ListFilterState. Each item kind maps to one of five layouts: a switch row for
 * all statuses, a coloured check box row for each status, a header, a searchable project
 * drop-down, and a switch row for all properties. Each view is inflated once, and its children are
 * cached in a ViewHolder tag for reuse. The check, switch and drop-down listeners are attached
 * only when a row is inflated, so their setters must be called before the list first builds rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.prefs.ActivityUtils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.FilterItem;
import com.dorrolin.ajourdemo.ui.viewmodels.ListFilterState;
import com.dorrolin.ajourdemo.ui.widget.DropDown;

import java.util.ArrayList;
import java.util.List;

public class StatusFilterAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 until setItems is called. setItems stores the caller's
     * list itself.
     */
    private List<FilterItem> items = new ArrayList<>();

    private LayoutInflater inflater;
    private View.OnClickListener checkListener;
    private View.OnClickListener switchListener;
    private DropDown.OnDropDownItemSelectedListener dropDownListener;

    // ---------------------------------------------------------------------------------------------

    public StatusFilterAdapter(Context context) {
        // The inflater comes from the given context, while setItems uses the application context
        // for the language.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // ---------------------------------------------------------------------------------------------

    public void setItems(List<FilterItem> items) {
        // The saved language is reapplied to the application context before the list is told to
        // redraw.
        ActivityUtils.applyLanguage(AjourApplication.getContext(), ActivityUtils.getLanguage(AjourApplication.getContext()));

        this.items = items;

        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public int getViewTypeCount() {
        // Types 0 to 4 come from getItemViewType, one for each layout role.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // STATUS_ALL and ALLPROPERTIES get separate types, 0 and 4, although both inflate the same
        // switch layout and fill the same holder fields. The five status kinds share type 1.
        FilterItem item = (FilterItem) getItem(position);

        switch (item.getKind()) {
            case STATUS_ALL:
                return 0;

            case STATUS_EXPIRED:
            case STATUS_READY:
            case STATUS_DONE:
            case STATUS_ACTIVATED:
            case STATUS_REJECTED:
                return 1;

            case HEADER:
                return 2;

            case PROJECTSELECTER:
                return 3;

            case ALLPROPERTIES:
                return 4;
        }

        return 5;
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
        return position;
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;

        // A reused convertView has the same type as this position, so its tag holds a holder with
        // the fields this kind's case below reads. For example, a STATUS_DONE row needs checkBox
        // and labelLayout, which only type 1 fills.
        if (convertView == null) {

            int type = getItemViewType(position);

            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.filter_list_switch_row, parent, false);
                    holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.filter_list_switch_row_title);
                    holder.switchView = (Switch) view.findViewById(R.id.filter_list_switch_row_switch);
                    // The listeners are read here at inflation, so a later setter call reaches
                    // only rows inflated after it.
                    holder.switchView.setOnClickListener(switchListener);
                    view.setTag(holder);
                    break;

                case 1:
                    view = inflater.inflate(R.layout.filter_list_checkbox_row, parent, false);
                    holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.filter_list_checkbox_row_title);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.filter_list_checkbox_row_checkbox);
                    holder.checkBox.setOnClickListener(checkListener);
                    holder.labelLayout = (LinearLayout) view.findViewById(R.id.filter_list_checkbox_row_label);
                    view.setTag(holder);
                    break;

                case 2:
                    view = inflater.inflate(R.layout.filter_list_header_row, parent, false);
                    holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.filter_list_header_row_title);
                    view.setTag(holder);
                    break;

                case 3:
                    view = inflater.inflate(R.layout.filter_list_projectselecter_row, parent, false);
                    holder = new ViewHolder();
                    holder.dropDown = (DropDown) view.findViewById(R.id.ajourfm_project_selecter);
                    // The drop-down listener is attached once per inflated selector row, while
                    // setValues below updates its contents on every bind.
                    holder.dropDown.setOnItemSelectedListener(dropDownListener);
                    view.setTag(holder);
                    break;

                case 4:
                    view = inflater.inflate(R.layout.filter_list_switch_row, parent, false);
                    holder = new ViewHolder();
                    holder.switchView = (Switch) view.findViewById(R.id.filter_list_switch_row_switch);
                    holder.titleView = (TextView) view.findViewById(R.id.filter_list_switch_row_title);
                    holder.switchView.setOnClickListener(switchListener);
                    view.setTag(holder);
                    break;

                default:
                    throw new RuntimeException("Unknown view type");
            }
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        FilterItem item = (FilterItem) getItem(position);
        ListFilterState value = item.getOptions();

        switch (item.getKind()) {
            case HEADER:
                holder.titleView.setText(item.getLabel());
                holder.titleView.setText(item.getLabel().toUpperCase());
                break;

            case PROJECTSELECTER:
                // The drop-down's own background is cleared, and the drop-down is switched to the
                // searchable type before its values are set.
                holder.dropDown.setBackgroundDrawable(null);
                holder.dropDown.setType(DropDown.DropDownType.Searchable);
                // The selected index is passed together with the values, so it must refer to a
                // position in getPropertyNames().
                holder.dropDown.setValues(value.getPropertyNames(), value.getSelectedIndex());
                break;

            case ALLPROPERTIES:
                holder.titleView.setText(item.getLabel());
                // The switch shows whether all projects are selected, and its tag hands this
                // FilterItem to the shared switch listener.
                holder.switchView.setChecked(value.isAllProjects());
                holder.switchView.setTag(item);
                break;

            case STATUS_ALL:
                holder.titleView.setText(item.getLabel());
                holder.switchView.setTag(item);
                holder.switchView.setChecked(value.isAllStatuses());
                break;
            case STATUS_EXPIRED:
                holder.titleView.setText(item.getLabel());
                // The tag identifies the row's FilterItem to the shared check listener. Each
                // status row does the same with its own state getter.
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isStatusExpired());
                // Each status row's label strip gets a fixed colour from the application context:
                // expired red, ready yellow, done green, activated blue and rejected orange.
                holder.labelLayout.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_red));
                break;
            case STATUS_READY:
                holder.titleView.setText(item.getLabel());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isStatusReady());
                holder.labelLayout.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_yellow));
                break;
            case STATUS_DONE:
                holder.titleView.setText(item.getLabel());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isStatusDone());
                holder.labelLayout.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_green));
                break;
            case STATUS_ACTIVATED:
                holder.titleView.setText(item.getLabel());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isStatusActivated());
                holder.labelLayout.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_blue));
                break;
            case STATUS_REJECTED:
                holder.titleView.setText(item.getLabel());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(value.isStatusRejected());
                holder.labelLayout.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_orange));
                break;
            default:
                break;
        }

        return view;
    }

    // ---------------------------------------------------------------------------------------------

    public void setCheckListener(View.OnClickListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setSwitchListener(View.OnClickListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setDropDownListener(DropDown.OnDropDownItemSelectedListener dropDownItemListener) {
        this.dropDownListener = dropDownItemListener;
    }

    /**
     * Holds the child views of one row. Only the fields its layout provides are filled; for
     * example, a header row has only titleView.
     */
    private class ViewHolder {
        public TextView titleView;
        public CheckBox checkBox;
        public Switch switchView;
        public DropDown dropDown;
        public LinearLayout labelLayout;
    }
}
