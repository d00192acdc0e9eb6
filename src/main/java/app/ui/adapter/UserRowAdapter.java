/*
 * Binds ContactItem values into rows of a fixed contact layout through the TemplateAdapter base,
 * which is given the row layout id. The generic bindView casts each object to ContactItem and
 * fills in the name and job title.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;

/**
 * Each row shows a contact's name and job title. Tapping the phone icon hands that contact to the
 * listener.
 */
public class UserRowAdapter extends TemplateAdapter {

    private ModelListener listener;

    public UserRowAdapter(ModelListener listener) {
        super(R.layout.registration_sublayout_statusbox_userrow);
        this.listener = listener;
    }

    @Override
    public View bindView(final Object object, final int position, final View view, final ViewGroup parent) {
        bindView((ContactItem) object, position, view, parent);
        return view;
    }

    public View bindView(final ContactItem contact, final int position, final View view, final ViewGroup parent) {
        final ImageView phoneImg = (ImageView) view.findViewById(R.id.registration_statusbox_userrow_phone);
        final TextView nameLabel = (TextView) view.findViewById(R.id.registration_statusbox_userrow_label_name);
        final TextView roleLabel = (TextView) view.findViewById(R.id.registration_statusbox_userrow_label_title);

        nameLabel.setText(contact.getName());
        roleLabel.setText(contact.getJobTitle());

        // Each bind sets a new click listener, replacing any earlier one, so the phone icon
        // targets the contact now shown.
        phoneImg.setOnClickListener(v -> {
            listener.onCallContact(contact);
        });

        return view;
    }
}
