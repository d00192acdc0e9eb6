/*
 * Fills the contacts screen's eight view fields from the layout and nulls them in unbind. Each
 * lookup throws if its id is missing or the view has the wrong type. A second unbind throws
 * because target is already null.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class ContactsActivity_ViewBinding implements Unbinder {
    private ContactsActivity target;

    public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
        this.target = target;
        target._contactsRoot = Utils.findRequiredViewAsType(source, R.id.contacts_root, "field '_contactsRoot'", LinearLayout.class);
        target._companyList = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field '_companyList'", ExpandableListView.class);
        target._btnOk = Utils.findRequiredViewAsType(source, R.id.contacts_button_ok, "field '_btnOk'", ToolbarButton.class);
        target._btnCancel = Utils.findRequiredViewAsType(source, R.id.contacts_button_cancel, "field '_btnCancel'", ToolbarButton.class);
        target._lblDateRange = Utils.findRequiredViewAsType(source, R.id.contacts_label_daterange, "field '_lblDateRange'", TextView.class);
        // Looked up as a plain View, so no cast is checked; getCalendarView returns this field.
        target._daterangePanel = Utils.findRequiredView(source, R.id.contacts_daterange_panel, "field '_daterangePanel'");
        target._imageCalendar = Utils.findRequiredViewAsType(source, R.id.contacts_image_calendar, "field '_imageCalendar'", ImageView.class);
        // The title label comes from an id with a project prefix, and getDateLabel returns this
        // field.
        target._lblTitle = Utils.findRequiredViewAsType(source, R.id.project_label_project, "field '_lblTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsActivity target = this.target;
        // Guards against clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._contactsRoot = null;
        target._companyList = null;
        target._btnOk = null;
        target._btnCancel = null;
        target._lblDateRange = null;
        target._daterangePanel = null;
        target._imageCalendar = null;
        target._lblTitle = null;
    }
}
