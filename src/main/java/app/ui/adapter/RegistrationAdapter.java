/*
 * Binds each registration id to the RegistrationInfo widget in its row. Before the id is set, the
 * widget receives the adapter's forward-only flag. Each bind attaches a new
 * RegistrationInfoListener that carries the row position and relays the widget's callbacks to the
 * RowToggleListener. setPassForward only stores the flag, so it takes effect on rows bound after
 * the call.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.RegistrationInfo;

import app.data.prefs.Logger;

import java.util.UUID;

/**This class provides an adapter binding RegistrationInfo widgets to registration ids
 */
public class RegistrationAdapter extends TemplateAdapter {

    boolean passForwardOnly;
    /**
     * Read directly by RegistrationInfoListener whenever a widget callback fires.
     */
    RowToggleListener callbacks;

    public RegistrationAdapter(RowToggleListener eventListener) {
        super(R.layout.shared_sublayout_registrationinfo);
        callbacks = eventListener;
        passForwardOnly = false;
    }

    @Override
    public View bindView(Object entity, int position, View sublayout, ViewGroup parent) {
        bindRegistration((UUID) entity, position, sublayout, parent);
        return sublayout;
    }

    /**
     * Triggers no redraw; rows already on screen keep the flag they were bound with.
     */
    public void setPassForward(boolean forwardOnly) {
        passForwardOnly = forwardOnly;
        Logger.logWarning("RegAdapt.passForward" + passForwardOnly);
    }

    public View bindRegistration(UUID id, int position, View sublayout, ViewGroup parent) {
        RegistrationInfo widget = (RegistrationInfo) sublayout.findViewById(R.id.shared_sublayout_registrationinfo_widget);
        // Applied before setData so the widget has the flag when it receives the id.
        widget.passOnlyForwards(passForwardOnly);
        Logger.logWarning("RegAdapt.getEntityView, only?" + passForwardOnly);

        widget.setData(id);
        // A new listener per bind carries this row's current position, so a recycled widget
        // reports the row it now shows.
        widget.setOnRegistrationInfoChanged(new RegistrationInfoListener(this, position));
        return sublayout;
    }
}
