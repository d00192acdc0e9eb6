/*
 * Reads and changes registration status, choosing between a registration's own status and the
 * status of its forward record according to a forwards flag. When asked to, reads use the forward
 * if one exists. Changes either go straight to the status repository or are dispatched through
 * ForwardSyncManager with a callback. getExtendedRegistrationStatus turns a forward's current and
 * overruled statuses into four button states, plus two texts built from the last change's user and
 * time.
 */
package app.data.access;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.ui.viewmodels.RegistrationStatusButtonStates;

import java.util.HashMap;
import java.util.UUID;

import org.joda.time.base.AbstractDateTime;

import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;

public class ProgressListener extends BaseStore {

    private RegistrationStatusRepository statusRepository;
    private final ForwardSyncManager forwardingService;
    private UserRepository userLookup;
    private final ForwardReader forwardRepository;
    private RegistrationStore registrationRepository;

    public ProgressListener() {
        this.statusRepository = new RegistrationStatusManager();
        this.forwardingService = new ForwardSyncManager();
        this.userLookup = new UserLookup();
        this.forwardRepository = new ForwardReader();
        this.registrationRepository = new RegistrationStore();
    }

    public RegistrationStatus getRegistrationStatus(UUID registrationId, boolean forwardsList) {
        if (!forwardsList) {
            return this.statusRepository.getStatus(registrationId);
        }
        // With forwardsList set, only the forward's status is used; a missing forward is logged
        // and reported as None instead of falling back to the registration's own status.
        Forward forward = forwardRepository.findForward(registrationId);
        if (forward != null) {
            return forward.CurrentStatus;
        }

        Logger.logWarning("NB, asking for forward-status on non-forwarded reg., " + registrationId);
        return RegistrationStatus.None;
    }

    public Registration getRegistration(UUID registrationId, boolean forwardsList) {
        // When forwardsList is set and a forward exists, the forward's current status replaces the
        // registration's own status in the returned object.
        Registration registration = registrationRepository.findRegistrationById(registrationId);

        if (forwardsList) {
            Forward forward = forwardRepository.findForward(registrationId);
            if (forward != null) {
                registration.setStatus(forward.CurrentStatus);
            }
        }
        return registration;
    }

    public RegistrationStatusManager.RegistrationStatusButtons getExtendedRegistrationStatus(UUID registrationId) {
        Logger.logWarning("in getExtendedRegistrationStatus");

        // All four buttons start OFF. The current status may switch one of them ON, and the
        // overruled status may then set one to OVERRULED, overwriting ON when both name the same
        // button; e.g. current Done with overruled Done leaves the receiver-cancelled button
        // OVERRULED. Statuses outside these four change nothing.
        RegistrationStatusManager.RegistrationStatusButtons statusButtons = statusRepository.findStatusRecord(registrationId);
        statusButtons.receiverCancelledButton = RegistrationStatusButtonStates.OFF;
        statusButtons.senderCancelledButton = RegistrationStatusButtonStates.OFF;
        statusButtons.publishButton = RegistrationStatusButtonStates.OFF;
        statusButtons.draftButton = RegistrationStatusButtonStates.OFF;

        Forward forward = forwardRepository.findForward(registrationId);

        if (forward != null) {
            switch (forward.CurrentStatus) {
                case Done:
                    statusButtons.receiverCancelledButton = RegistrationStatusButtonStates.ON;
                    break;
                case NotApproved:
                    statusButtons.senderCancelledButton = RegistrationStatusButtonStates.ON;
                    break;
                case Completed:
                    statusButtons.publishButton = RegistrationStatusButtonStates.ON;
                    break;
                case Rejected:
                    statusButtons.draftButton = RegistrationStatusButtonStates.ON;
                    break;
            }

            switch (forward.OverruledStatus) {
                case Done:
                    statusButtons.receiverCancelledButton = RegistrationStatusButtonStates.OVERRULED;
                    break;
                case NotApproved:
                    statusButtons.senderCancelledButton = RegistrationStatusButtonStates.OVERRULED;
                    break;
                case Completed:
                    statusButtons.publishButton = RegistrationStatusButtonStates.OVERRULED;
                    break;
                case Rejected:
                    statusButtons.draftButton = RegistrationStatusButtonStates.OVERRULED;
                    break;
            }

            // Without a forward, all four buttons stay OFF and the record's texts are left as they
            // were found.
            statusButtons.senderStatusText = getStatusDescription(0, forward);
            statusButtons.receiverStatusText = getStatusDescription(1, forward);

        }

        return statusButtons;
    }

    public void removeStatus(UUID registrationId) {
        statusRepository.resetStatus(registrationId);
    }

    private void notifyStatusChanged(boolean forwards, RegistrationStatus newStatus) {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("forward_status", Boolean.toString(forwards));
        // Event parameters are strings: the forwards flag as true or false, and the status title.
        params.put("new_status", newStatus.title());
        Logger.logEvent("registration_status_changed", params);
    }

    public void addRegistrationStatus(
            UUID registrationId,
            Integer customerPropertyId,
            RegistrationStatus newStatus,
            boolean apply,
            boolean forwards,
            ProgressCallbackTarget controller) {

        // The event is logged before the branch, so it is recorded however the change then
        // proceeds.
        notifyStatusChanged(forwards, newStatus);

        Logger.logWarning("addRegistrationStatus, " + newStatus + " to: " + apply + ", forward?" + forwards);

        if (forwards) {
            // Forward changes hand the controller to DelegatingCallback together with this
            // listener, leaving completion to that callback; local changes are written first, and
            // the controller is notified right after.
            forwardingService.dispatchStatus(newStatus, apply, registrationId, new DelegatingCallback(this, controller));
        } else {
            statusRepository.updateStatus(registrationId, customerPropertyId, newStatus, apply);
            controller.onComplete();
        }
    }

    // type 0 describes Done/NotApproved changes, type 1 Rejected/Completed changes
    private String getStatusDescription(int type, Forward forward) {
        Logger.logWarning("getRegistrationStatusDescriptionV2");

        UUID lastUpdatedBy = null;
        AbstractDateTime lastUpdatedAt = null;

        if (type == 0) {
            if (forward.CurrentStatus == RegistrationStatus.Done || forward.CurrentStatus == RegistrationStatus.NotApproved) {
                lastUpdatedBy = forward.LatestStatusChangeBy;
                lastUpdatedAt = forward.getLatestStatusChangeAt();
            }
        }

        if (type == 1) {
            if (forward.CurrentStatus == RegistrationStatus.Rejected || forward.CurrentStatus == RegistrationStatus.Completed) {
                lastUpdatedBy = forward.LatestStatusChangeBy;
                lastUpdatedAt = forward.getLatestStatusChangeAt();
            }
        }

        // Any other type, or a current status outside the pair for that type, returns null without
        // looking up a user.
        if (lastUpdatedBy == null) {
            return null;
        }

        User changedByUser = userLookup.findUserById(lastUpdatedBy);
        String changedByName = userLookup.formatName(changedByUser);
        // The change time is split into a two-digit day.month and four-digit year date and a
        // 24-hour HH:mm time, then placed with the user's formatted name into the localized
        // template.
        String changedAt = String.format(
                ResourceStrings.getString(R.string.registration_status_timestamp_and_user),
                lastUpdatedAt.toString("dd.MM.yyyy"),
                lastUpdatedAt.toString("HH:mm"),
                changedByName);

        Logger.logWarning("OUT getRegistrationStatusDescriptionV2" + changedAt);

        return changedAt;
    }

}
