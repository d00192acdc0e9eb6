package app.ui.adapter;

import com.dorrolin.ajourdemo.ui.widget.RegistrationInfo;

/** Wraps the RegistrationInfo OnRegistrationInfoChanged callback, to bind
 * it to a particular row's adapter.
 */
class RegistrationInfoListener implements RegistrationInfo.OnRegistrationInfoChanged {

    /**
     * The position is fixed when the listener is built, so each bind attaches a new listener for
     * its row.
     */
    final RegistrationAdapter owner;
    final int position;

    RegistrationInfoListener(RegistrationAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Each widget event maps to a differently named RowToggleListener callback: sender approve to
     * onSecondaryToggle, sender reject to onTertiaryToggle, recipient complete to onToggle,
     * recipient reject to onPrimaryToggle, status to onReset.
     */
    @Override
    public void onSenderApproveCheckedChanged(boolean checked) {
        owner.callbacks.onSecondaryToggle(position, checked);
    }

    @Override
    public void onSenderRejectCheckedChanged(boolean checked) {
        owner.callbacks.onTertiaryToggle(position, checked);
    }

    @Override
    public void onRecipientCompleteCheckedChanged(boolean checked) {
        owner.callbacks.onToggle(position, checked);
    }

    @Override
    public void onRecipientRejectCheckedChanged(boolean checked) {
        owner.callbacks.onPrimaryToggle(position, checked);
    }

    @Override
    public void onStatusInvoked() {
        owner.callbacks.onReset(position);
    }
}
