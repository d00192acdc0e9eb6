package app.ui.adapter;

import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;

/**
 * Called with the ContactItem whose model changed.
 */
public interface ModelListener {

    void onModelChanged(ContactItem model);
}
