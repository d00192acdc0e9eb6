package app.ui.adapter;

import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;

/**
 * Called with the ContactItem whose phone icon was tapped, to call that contact.
 */
public interface ModelListener {

    void onCallContact(ContactItem contact);
}
