package app.ui.adapter;

/**
 * Events of the RegistrationInfo widget in a RegistrationAdapter row, each with the row position.
 */
public interface RowToggleListener {

    void onRecipientCompleteChanged(int position, boolean checked);

    void onStatusInvoked(int position);

    void onRecipientRejectChanged(int position, boolean checked);

    void onSenderApproveChanged(int position, boolean checked);

    void onSenderRejectChanged(int position, boolean checked);
}
