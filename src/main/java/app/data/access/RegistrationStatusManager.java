/*
 * Keeps a registration's status in step with its history of sender and receiver decisions. Callers
 * record a decision through updateStatus or addHistory, which insert a RegistrationHistory row and
 * then call saveStatus. saveStatus asks getStatus to derive the status from the newest non-deleted
 * history rows and writes it to the registration's Status column. findStatusRecord reads the
 * newest sender entry and the newest receiver entry to fill a RegistrationStatusButtons model with
 * button states and timestamp texts. resetStatus soft-deletes the whole history and recomputes,
 * which leaves the status at Published.
 */
package app.data.access;

import static com.dorrolin.ajourdemo.dto.RegistrationStatus.Completed;
import static com.dorrolin.ajourdemo.dto.RegistrationStatus.Done;
import static com.dorrolin.ajourdemo.dto.RegistrationStatus.NotApproved;
import static com.dorrolin.ajourdemo.dto.RegistrationStatus.Published;
import static com.dorrolin.ajourdemo.dto.RegistrationStatus.Rejected;
import static com.dorrolin.ajourdemo.ui.viewmodels.RegistrationStatusButtonStates.OFF;
import static com.dorrolin.ajourdemo.ui.viewmodels.RegistrationStatusButtonStates.ON;

import android.content.ContentValues;

import app.data.dao.RegistrationHistoryDao;
import app.data.dao.RegistrationHistoryMapper;
import app.data.dao.RegistrationTable;
import app.data.prefs.Logger;
import app.data.prefs.QueryArgs;
import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.RegistrationHistory;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.AuthorizedUser;
import com.dorrolin.ajourdemo.dto.enums.RegistrationHistoryType;
import com.dorrolin.ajourdemo.ui.viewmodels.RegistrationStatusButtonStates;

import java.util.List;
import java.util.UUID;

import org.joda.time.base.AbstractDateTime;
import org.joda.time.base.AbstractInstant;
import org.apache.commons.lang3.StringUtils;

public class RegistrationStatusManager extends BaseStore implements RegistrationStatusRepository {

    /**
     * The three history types a sender can record; receiverTypes below holds the receiver's three.
     * Both arrays must stay declared before the SQL strings built from them, because field
     * initializers run in textual order.
     */
    private RegistrationHistoryType[] senderTypes = {
            RegistrationHistoryType.SenderApproved,
            RegistrationHistoryType.SenderRejected,
            RegistrationHistoryType.SenderCancelled
    };

    private RegistrationHistoryType[] receiverTypes = {
            RegistrationHistoryType.ReceiverCompleted,
            RegistrationHistoryType.ReceiverRejected,
            RegistrationHistoryType.ReceiverCancelled
    };

    /**
     * Each array is turned once into a quoted SQL IN list of its three values, joined by their
     * toString text, and inlined into the history queries.
     */
    private final String senderTypesSql = "('" + StringUtils.join(senderTypes, "','") + "')";
    private final String receiverTypesSql = "('" + StringUtils.join(receiverTypes, "','") + "')";

    private RegistrationHistoryDao historyDao = new RegistrationHistoryMapper();
    private UserRepository userRepository = new UserLookup();
    private ForwardSyncManager statusHelper = new ForwardSyncManager();

    /**
     * Recomputes the status from history with getStatus and writes it only to the Status column of
     * the registration row with the matching Id; the rest of the registration is neither loaded
     * nor updated.
     */
    private void saveStatus(UUID registrationId) {
        Enum status = getStatus(registrationId);
        ContentValues values = new ContentValues();
        values.put("Status", status.toString());
        new RegistrationTable().updateValues(values, "Id = ?", QueryArgs.of(registrationId));
        Logger.logInfoFormat("Saving status: %s", status.toString());
    }

    @Override
    public void updateStatus(UUID id, Integer customerPropertyId, RegistrationStatus status, boolean apply) {
        Logger.logEventName("update_status_on_registration");
        addHistory(id, customerPropertyId, toHistoryType(status, apply));
    }

    /**
     * Returns the newest non-deleted history entry of one side, ordered by Created descending, or
     * null when that side has none; a Cancelled entry counts as that side's latest.
     */
    public RegistrationHistory getLastHistory(UUID registrationId, int role) {
        // RECEIVER selects the receiver types; any other value selects the sender types.
        String inClause = role == RegistrationStatus.RECEIVER ? receiverTypesSql : senderTypesSql;
        return historyDao.findFirst(
                "RegistrationId = ? AND Deleted = 0 AND RegistrationHistoryType IN " + inClause,
                QueryArgs.of(registrationId),
                "CREATED DESC");
    }

    @Override
    public RegistrationStatusButtons findStatusRecord(UUID registrationId) {
        boolean senderIsOverruling = false;
        boolean receiverIsOverruling = false;

        RegistrationHistory senderHistory = getLastHistory(registrationId, RegistrationStatus.SENDER);
        RegistrationHistory receiverHistory = getLastHistory(registrationId, RegistrationStatus.RECEIVER);

        RegistrationStatusButtons viewModel = new RegistrationStatusButtons();
        viewModel.senderApprovedButton = OFF;
        viewModel.senderRejectedButton = OFF;
        viewModel.receiverCompletedButton = OFF;
        viewModel.receiverRejectedButton = OFF;

        // Overruling is judged only when both sides have an entry. senderIsOverruling is set when
        // the sender's entry is older than the receiver's and the receiver's entry is not a
        // cancellation; receiverIsOverruling is the mirror case. Equal timestamps set neither
        // flag.
        if (senderHistory != null && receiverHistory != null) {
            AbstractInstant senderCreated = senderHistory.getCreated();
            AbstractInstant receiverCreated = receiverHistory.getCreated();
            if (senderCreated.isBefore(receiverCreated)
                    && receiverHistory.getRegistrationHistoryType() != RegistrationHistoryType.ReceiverCancelled) {
                senderIsOverruling = true;
            } else if (receiverCreated.isBefore(senderCreated)
                    && senderHistory.getRegistrationHistoryType() != RegistrationHistoryType.SenderCancelled) {
                receiverIsOverruling = true;
            }
        }

        String senderStatusText = null;
        String receiverStatusText = null;

        if (senderHistory != null) {
            // The latest sender decision lights the button for the opposite decision: after
            // SenderApproved the reject button becomes ON, or OVERRULED when senderIsOverruling
            // holds, and the approve button stays OFF. SenderCancelled leaves both buttons OFF.
            switch (senderHistory.getRegistrationHistoryType()) {
                case SenderApproved:
                    viewModel.senderRejectedButton = senderIsOverruling ? RegistrationStatusButtonStates.OVERRULED : ON;
                    viewModel.senderApprovedButton = OFF;
                    break;
                case SenderRejected:
                    viewModel.senderApprovedButton = senderIsOverruling ? RegistrationStatusButtonStates.OVERRULED : ON;
                    viewModel.senderRejectedButton = OFF;
                    break;
                default:
                    viewModel.senderApprovedButton = viewModel.senderRejectedButton = OFF;
                    break;
            }
            // Null for a cancelled entry, otherwise a date, time and user text.
            senderStatusText = this.formatTimestampAndUser(senderHistory);
        }

        if (receiverHistory != null) {
            // Same rule for the receiver: ReceiverCompleted lights the reject button,
            // ReceiverRejected lights the complete button, and ReceiverCancelled lights neither.
            switch (receiverHistory.getRegistrationHistoryType()) {
                case ReceiverCompleted:
                    viewModel.receiverRejectedButton = receiverIsOverruling ? RegistrationStatusButtonStates.OVERRULED : ON;
                    viewModel.receiverCompletedButton = OFF;
                    break;
                case ReceiverRejected:
                    viewModel.receiverCompletedButton = receiverIsOverruling ? RegistrationStatusButtonStates.OVERRULED : ON;
                    viewModel.receiverRejectedButton = OFF;
                    break;
                default:
                    viewModel.receiverRejectedButton = viewModel.receiverCompletedButton = OFF;
                    break;
            }
            receiverStatusText = this.formatTimestampAndUser(receiverHistory);
        }

        viewModel.senderStatusText = senderStatusText;
        viewModel.receiverStatusText = receiverStatusText;
        return viewModel;
    }

    @Override
    public void resetStatus(UUID registrationId) {
        List<RegistrationHistory> history = historyDao.queryWithColumns("RegistrationId = ?", QueryArgs.of(registrationId));

        for (RegistrationHistory regHistory : history) {
            regHistory.setDeleted(true);
            markEntityUpdated(regHistory);
            historyDao.update(regHistory);
        }

        saveStatus(registrationId);
    }

    @Override
    public RegistrationStatus getStatus(UUID registrationId) {
        RegistrationStatus status = Published;

        if (registrationId != null) {
            // Finds the single newest live entry across both sides. The ordering goes through
            // SQLite strftime with %f, so Created values are compared down to fractional seconds.
            RegistrationHistory history =

                    historyDao.findFirst(
                            "RegistrationId = ? AND Deleted = 0 " +
                                    "AND (" +
                                    "RegistrationHistoryType IN " + senderTypesSql + " " +
                                    "OR RegistrationHistoryType IN " + receiverTypesSql + ")",
                            QueryArgs.of(registrationId), "strftime('%Y-%m-%d %H:%M:%f', Created) DESC");

            if (history != null) {
                RegistrationHistoryType type = history.getRegistrationHistoryType();
                if (type == RegistrationHistoryType.ReceiverCancelled || type == RegistrationHistoryType.SenderCancelled) {
                    // The last registration was a cancelled one, so pick the last of the other states
                    String inClause = type == RegistrationHistoryType.ReceiverCancelled ? senderTypesSql : receiverTypesSql;

                    history = historyDao.findFirst(
                            "RegistrationId = ? AND Deleted = 0 AND RegistrationHistoryType IN " + inClause,
                            QueryArgs.of(registrationId), "strftime('%Y-%m-%d %H:%M:%f', Created) DESC");
                }
            }


            if (history != null) {
                // Maps the chosen entry to a status; both Cancelled types, which the fallback
                // query can still return, map to Published.
                switch (history.getRegistrationHistoryType()) {
                    case SenderApproved:
                        status = Done;
                        break;
                    case SenderCancelled:
                        status = Published;
                        break;
                    case SenderRejected:
                        status = NotApproved;
                        break;
                    case ReceiverCancelled:
                        status = Published;
                        break;
                    case ReceiverCompleted:
                        status = Completed;
                        break;
                    case ReceiverRejected:
                        status = Rejected;
                        break;
                }
            }
        }
        return status;

    }

    /**
     * Stamps the new row with the current user's id, the history type, the registration and the
     * customer property. It is inserted before saveStatus runs, so the recomputed status already
     * includes it.
     */
    public void addHistory(UUID id, Integer customerPropertyId, RegistrationHistoryType historyType) {
        // Insert a new status record, and update the registration
        RegistrationHistory statusRecord = new RegistrationHistory();

        AuthorizedUser currentUser = AjourApplication.getCurrentUser();
        statusRecord.setCreatedByUserId(currentUser.getId());
        statusRecord.setRegistrationHistoryType(historyType);
        statusRecord.setRegistrationId(id);
        statusRecord.setContent(null);
        statusRecord.setCustomerPropertyId(customerPropertyId);

        historyDao.insert(statusRecord);
        saveStatus(id);
    }

    /**
     * When apply is false the result is always a Cancelled type, whatever type() returns.
     */
    private RegistrationHistoryType toHistoryType(RegistrationStatus status, boolean apply) {
        // A status whose role is RECEIVER uses the receiver mapping; any other role value uses the
        // sender mapping.
        return status.role() == RegistrationStatus.RECEIVER
                ? withReceiverRole(status, apply) : withSenderRole(status, apply);
    }

    private RegistrationHistoryType withReceiverRole(RegistrationStatus status, boolean apply) {
        // Only ACCEPTED maps to ReceiverCompleted; every other type maps to ReceiverRejected.
        return apply
                ? (status.type() == RegistrationStatus.ACCEPTED) ? RegistrationHistoryType.ReceiverCompleted : RegistrationHistoryType.ReceiverRejected
                : RegistrationHistoryType.ReceiverCancelled;
    }

    /**
     * Sender counterpart of withReceiverRole: ACCEPTED gives SenderApproved, any other type gives
     * SenderRejected, and apply false gives SenderCancelled.
     */
    private RegistrationHistoryType withSenderRole(RegistrationStatus status, boolean apply) {
        return apply
                ? (status.type() == RegistrationStatus.ACCEPTED) ? RegistrationHistoryType.SenderApproved : RegistrationHistoryType.SenderRejected
                : RegistrationHistoryType.SenderCancelled;
    }

    /**
     * Returns null for either Cancelled type. Otherwise it fills the localized timestamp-and-user
     * format with the Created date as dd.MM.yyyy, its time as HH:mm and the creator's formatted
     * name; findUserById yields a DummyUser rather than null when the user is missing.
     */
    private String formatTimestampAndUser(RegistrationHistory reg) {
        RegistrationHistoryType type = reg.getRegistrationHistoryType();
        if (type == RegistrationHistoryType.SenderCancelled ||
                type == RegistrationHistoryType.ReceiverCancelled) {
            return null;
        }
        User user = userRepository.findUserById(reg.getCreatedByUserId());
        String userName = userRepository.formatName(user);
        AbstractDateTime dateTime = reg.getCreated();
        return String.format(
                ResourceStrings.getString(R.string.registration_status_timestamp_and_user),
                dateTime.toString("dd.MM.yyyy"),
                dateTime.toString("HH:mm"),
                userName);
    }

    /**
     * Plain view model filled by findStatusRecord. It holds one RegistrationStatusButtonStates per
     * button and the two status texts, which are null when a side has no entry or its latest entry
     * is a cancellation.
     */
    public static class RegistrationStatusButtons {

        public RegistrationStatusButtonStates publishButton;
        public RegistrationStatusButtonStates draftButton;
        public RegistrationStatusButtonStates senderCancelledButton;
        public RegistrationStatusButtonStates senderApprovedButton;
        public RegistrationStatusButtonStates senderRejectedButton;
        public RegistrationStatusButtonStates receiverCancelledButton;
        public RegistrationStatusButtonStates receiverCompletedButton;
        public RegistrationStatusButtonStates receiverRejectedButton;
        public String senderStatusText;
        public String receiverStatusText;
    }


}
