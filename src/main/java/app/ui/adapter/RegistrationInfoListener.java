/*
 * Relays each RegistrationInfo widget callback to the owning adapter's RowToggleListener, adding
 * the row position captured when the row was bound. The owner's callbacks field is read at each
 * call rather than stored here, so the relay always uses the listener the adapter holds at that
 * moment.
 */
package app.ui.adapter;

import com.dorrolin.ajourdemo.ui.widget.RegistrationInfo;

/** Wraps the RegistrationInfo OnRegistrationInfoChanged callback, to bind
 * it to a particular row's adapter.
 */
class RegistrationInfoListener implements RegistrationInfo.OnRegistrationInfoChanged {

    final RegistrationAdapter owner;
    final int position;

    /**
     * Position is fixed at bind time; a row bound again gets a new instance with its new position.
     */
    RegistrationInfoListener(RegistrationAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSenderApproveCheckedChanged(boolean checked) {
        owner.callbacks.onSenderApproveChanged(position, checked);
    }

    @Override
    public void onSenderRejectCheckedChanged(boolean checked) {
        owner.callbacks.onSenderRejectChanged(position, checked);
    }

    @Override
    public void onRecipientCompleteCheckedChanged(boolean checked) {
        owner.callbacks.onRecipientCompleteChanged(position, checked);
    }

    @Override
    public void onRecipientRejectCheckedChanged(boolean checked) {
        owner.callbacks.onRecipientRejectChanged(position, checked);
    }

    @Override
    public void onStatusInvoked() {
        owner.callbacks.onStatusInvoked(position);
    }
}
