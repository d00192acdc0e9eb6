/*
 * Splits report filters into two date groups for an expandable list: those whose best day is today
 * or earlier, and those after today. setItems rebuilds both lists from scratch and reverses each
 * one when the static reversed flag is set. Group positions 0 and 1 map to those two lists. Each
 * child row shows title with identification, location, planned date or time range, status icon and
 * best day. Each group header shows today's date, or a range from tomorrow to fourteen days ahead.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.prefs.ViewUtils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.ReportFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class PeriodListAdapter extends BaseExpandableListAdapter {

    /**
     * Shared by every instance and read only inside setItems, so a change takes effect on the next
     * setItems call.
     */
    public static boolean reversed;
    private Context context = AjourApplication.getContext();
    /**
     * Empty until setItems runs, which makes getGroupCount return 0; afterwards it holds exactly
     * two entries.
     */
    private Map<Period, List<ReportFilter>> itemsByPeriod = new HashMap<>();

    public void setItems(List<ReportFilter> items) {
        itemsByPeriod.clear();

        List<ReportFilter> present = new ArrayList<>();
        List<ReportFilter> future = new ArrayList<>();

        for (ReportFilter item : items) {
            // Today counts as present, so only strictly later best days land in the future list;
            // order within each list follows the input order.
            if (item.getBestDay().equals(LocalDate.now()) || item.getBestDay().isBefore(LocalDate.now()))
                present.add(item);
            else if (item.getBestDay().isAfter(LocalDate.now()))
                future.add(item);
        }

        if (reversed) {
            Collections.reverse(present);
            Collections.reverse(future);
        }
        itemsByPeriod.put(Period.Present, present);
        itemsByPeriod.put(Period.Future, future);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Position 0 is the present list and 1 the future list; any other position yields null.
        switch (groupPosition) {
            case 0:
                return itemsByPeriod.get(Period.Present).get(childPosition);
            case 1:
                return itemsByPeriod.get(Period.Future).get(childPosition);

            default:
                return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(
            int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ReportFilter item = (ReportFilter) getChild(groupPosition, childPosition);
        if (convertView == null)
            convertView = infalInflater.inflate(R.layout.taskgroup_row, null);

        String description = String.format("%s %s", item.getTitle(), item.getIdentification());
        TextView descriptionView = (TextView) ViewUtils.findViewCached(convertView, R.id.taskGroupDescription);
        descriptionView.setText(description);

        String area = item.getLocation().toString();
        TextView areaView = (TextView) ViewUtils.findViewCached(convertView, R.id.taskGroupLocation);
        areaView.setText(area);

        String date = "";
        String time = "";
        if (item.isPlanned()) {
            // A plan within one day shows a time range plus a single date, e.g. 08:00 - 16:00 on
            // that date. A plan over several days shows only a date range and leaves the time
            // empty. Unplanned items show neither.
            if (item.getPlannedFrom().toLocalDate().equals(item.getPlannedTo().toLocalDate())) {
                time = String.format("%s - %s", item.getPlannedFrom().toLocalTime().toString("HH:mm"), item.getPlannedTo().toLocalTime().toString("HH:mm"));
                date = item.getPlannedFrom().toString("dd.MM.yyyy");
            } else {
                date = String.format("%s - %s", item.getPlannedFrom().toString("dd.MM.yyyy"), item.getPlannedTo().toString("dd.MM.yyyy"));
            }
        }

        TextView dateTextView = (TextView) ViewUtils.findViewCached(convertView, R.id.plannedDate);
        dateTextView.setText(date);
        TextView timeTextView = (TextView) ViewUtils.findViewCached(convertView, R.id.plannedTime);
        timeTextView.setText(time);

        ImageView statusIcon = (ImageView) ViewUtils.findViewCached(convertView, R.id.taskGroupStatus);
        statusIcon.setImageResource(item.getStatusImageId());

        TextView deadlineView = (TextView) ViewUtils.findViewCached(convertView, R.id.deadline);
        deadlineView.setText(item.getBestDay().toString("dd.MM.yyyy"));


        FrameLayout bottomBorder = (FrameLayout) ViewUtils.findViewCached(convertView, R.id.MarginLayout);
        bottomBorder.setBackgroundColor(ContextCompat.getColor(context,R.color.ajourfm_dark));

        RelativeLayout taskgroup_layout = (RelativeLayout) ViewUtils.findViewCached(convertView, R.id.layout);
        taskgroup_layout.setBackgroundColor(ContextCompat.getColor(context,R.color.ajourfm_dark));

        // setHeight fixes both minimum and maximum height, so an empty field collapses to zero; a
        // filled field must reset both bounds so it can grow again on a recycled row.
        if (date.isEmpty()) {
            dateTextView.setHeight(0);
        } else {
            dateTextView.setMinHeight(0);
            dateTextView.setMaxHeight(Integer.MAX_VALUE);
        }

        if (time.isEmpty()) {
            timeTextView.setHeight(0);
        } else {
            timeTextView.setMinHeight(0);
            timeTextView.setMaxHeight(Integer.MAX_VALUE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        switch (groupPosition) {
            case 0:
                return itemsByPeriod.get(Period.Present).size();
            case 1:
                return itemsByPeriod.get(Period.Future).size();

            default:
                return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the whole list for the group, or null for positions beyond 1.
        return itemsByPeriod.get(groupPosition == 0 ? Period.Present : groupPosition == 1 ? Period.Future : null);
    }

    @Override
    public int getGroupCount() {
        return itemsByPeriod.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(
            int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Headers are inflated anew on every call rather than reusing convertView.
        convertView = infalInflater.inflate(R.layout.list_separator, null);
        TextView separatorTitle = (TextView) ViewUtils.findViewCached(convertView, R.id.separatorTitle);

        DateFormat df = new DateFormat();
        String title = "";

        switch (groupPosition) {
            case 0: // Nåværende
                title += df.format("dd MMM yyyy", LocalDate.now().toDate()).toString();
                break;
            case 1: // Fremtidig
                // The future header spans tomorrow through fourteen days from today, each end
                // formatted as dd MMM yyyy.
                LocalDate start = LocalDate.now().plusDays(1);
                LocalDate end = LocalDate.now().plusDays(14);
                title += df.format("dd MMM yyyy", start.toDate()).toString() + " - " + df.format("dd MMM yyyy", end.toDate()).toString();
                break;
        }

        separatorTitle.setText(title);

        ImageView iv = convertView.findViewById(R.id.taskgroup_expandableIcon);
        iv.setImageResource(isExpanded ? R.drawable.ajourfm_headerarrow_white_down : R.drawable.ajourfm_headerarrow_white_right);
        iv.setVisibility(View.VISIBLE);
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

    private enum Period {
        Past(0),
        Present(1),
        Future(2);

        private final int position;

        Period(int i) {
            position = i;
        }
    }
}
