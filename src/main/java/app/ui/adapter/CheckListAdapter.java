/*
 * Shows checklist rows in an expandable list where each row is a group header with a checkbox and
 * a title. Its one child is an editor for the row's note plus any extra info fields. Rows come
 * from setRows and are read by position, and setReadOnly disables both the checkbox and the note
 * editor. Checkbox changes go to the CheckListRowListener with the group position, and note edits
 * are watched through a NoteTextWatcher given this adapter and that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.widget.CheckListRow;

import java.util.List;

public class CheckListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private List<CheckListRow> rows;
    /**
     * When true, checkboxes and note editors are drawn disabled.
     */
    private boolean readOnly;

    CheckListRowListener listener;

    public CheckListAdapter(CheckListRowListener listener) {
        super();
        inflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each row has exactly one child: its note editor.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is the row's note text.
        return rows.get(groupPosition).getNote();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rows.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Before setRows is called, or after it is given null, the list shows no groups.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final View v = convertView == null ? inflater.inflate(R.layout.widget_checklist_row, null) : convertView;
        final TextView title = (TextView) v.findViewById(R.id.widget_checklist_row_text);
        final CheckBox checkBox = (CheckBox) v.findViewById(R.id.widget_checklist_row_checked);
        final CheckListRow object = rows.get(groupPosition);
        // A title is drawn bold only when its row has a non-empty note, so rows with notes stand
        // out while collapsed.
        if (object.getNote() == null || object.getNote().isEmpty())
            title.setTypeface(Typeface.DEFAULT);
        else
            title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setText(object.getTitle());
        // The old listener is removed before setChecked; otherwise a recycled view would report
        // the new row's stored state to the listener as a user change, under the previous row's
        // position.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(object.getChecked());
        checkBox.setEnabled(!readOnly);
        // The lambda captures this call's groupPosition, so the callback reports the row now
        // shown.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> listener.checkedChanged(isChecked, groupPosition));
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new layout is inflated on every call instead of reusing convertView, so each EditText
        // carries only the one watcher added below.
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.widget_checklist_row_extended, null);
        final EditText editText = (EditText) v.findViewById(R.id.checklist_row_extended_note);
        final CheckListRow checkListRow = rows.get(groupPosition);
        editText.setText(checkListRow.getNote());
        editText.setEnabled(!readOnly);
        editText.addTextChangedListener(new NoteTextWatcher(this, groupPosition));

        bindExtraInfo(v, checkListRow);

        return v;
    }

    /**
     * Finds seven extra info fields and shows or hides each header block depending on whether the
     * row has text for it.
     */
    private void bindExtraInfo(LinearLayout v, CheckListRow checkListRow) {
        final SparseArray<String> extraInfoSparseArray = checkListRow.getExtraInfo();

        final TextView acceptCriteria = (TextView) v.findViewById(R.id.checklist_row_extended_extra_acceptcriteria);
        final TextView controlTime = (TextView) v.findViewById(R.id.checklist_row_extended_extra_controltime);
        final TextView method = (TextView) v.findViewById(R.id.checklist_row_extended_extra_method);
        final TextView documentation = (TextView) v.findViewById(R.id.checklist_row_extended_extra_documentation);
        final TextView scope = (TextView) v.findViewById(R.id.checklist_row_extended_extra_scope);
        final TextView remarks = (TextView) v.findViewById(R.id.checklist_row_extended_extra_remarks);
        final TextView result = (TextView) v.findViewById(R.id.checklist_row_extended_extra_result);

        final LinearLayout acceptCriteriaContainer = (LinearLayout) v.findViewById(R.id.checklist_row_extended_extra_acceptcriteria_header);
        final LinearLayout controlTimeContainer = (LinearLayout) v.findViewById(R.id.checklist_row_extended_extra_controltime_header);
        final LinearLayout methodContainer = (LinearLayout) v.findViewById(R.id.checklist_row_extended_extra_method_header);
        final LinearLayout documentationContainer = (LinearLayout) v.findViewById(R.id.checklist_row_extended_extra_documentation_header);
        final LinearLayout scopeContainer = (LinearLayout) v.findViewById(R.id.checklist_row_extended_extra_scope_header);
        final LinearLayout remarksContainer = (LinearLayout) v.findViewById(R.id.checklist_row_extended_extra_remarks_header);
        final LinearLayout resultContainer = (LinearLayout) v.findViewById(R.id.checklist_row_extended_extra_result_header);

        bindExtraField(extraInfoSparseArray, R.string.registration_category_extra_acceptcriteria, acceptCriteria, acceptCriteriaContainer);
        bindExtraField(extraInfoSparseArray, R.string.registration_category_extra_controltime, controlTime, controlTimeContainer);
        bindExtraField(extraInfoSparseArray, R.string.registration_category_extra_method, method, methodContainer);
        bindExtraField(extraInfoSparseArray, R.string.registration_category_extra_documentation, documentation, documentationContainer);
        bindExtraField(extraInfoSparseArray, R.string.registration_category_extra_scope, scope, scopeContainer);
        bindExtraField(extraInfoSparseArray, R.string.registration_category_extra_remarks, remarks, remarksContainer);
        bindExtraField(extraInfoSparseArray, R.string.registration_category_extra_result, result, resultContainer);
    }

    /**
     * Values are keyed in the SparseArray by string resource id. A missing or empty value hides
     * the whole container; otherwise the text is set and the container is shown.
     */
    private void bindExtraField(SparseArray<String> extraInfoSparseArray, int stringId, TextView textView, View container) {
        final String key = extraInfoSparseArray.get(stringId, "");
        if (!key.isEmpty()) {
            textView.setText(key);
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Neither setter refreshes the list; views pick up new rows or the read-only state only when
     * they are next drawn.
     */
    public void setRows(List<CheckListRow> rows) {
        this.rows = rows;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
