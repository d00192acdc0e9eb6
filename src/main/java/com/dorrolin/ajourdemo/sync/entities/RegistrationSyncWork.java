/*
 * Pushes locally recorded registration commands to the server and applies the results, one
 * customer property at a time. work creates the four stores, then for each property id calls
 * syncPlan, which posts a plan request and passes the plan response to sendSyncRequest. That
 * method collects each listed registration's revision and commands, posts them to the synchronize
 * endpoint and hands the response to handleSyncResponse, which logs rejections and applies each
 * synced registration. The store fields are assigned only in work, so the private methods rely on
 * work having run first.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.access.ForwardStore;
import app.data.access.ForwardSyncManager;
import app.data.access.RegistrationRepository;
import app.data.access.RegistrationStore;
import app.data.dao.PropertyTable;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.RetryableException;
import app.sync.exception.WorkException;
import app.data.prefs.GsonProvider;
import app.data.prefs.Logger;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.sync.Work;
import com.dorrolin.ajourdemo.sync.WorkResult;
import com.dorrolin.ajourdemo.sync.request.model.ConflictedRegistration;
import com.dorrolin.ajourdemo.sync.request.model.FailedRegistration;
import com.dorrolin.ajourdemo.sync.request.model.Forward;
import com.dorrolin.ajourdemo.sync.request.model.ItemToSync;
import com.dorrolin.ajourdemo.sync.request.model.RegistrationSyncPlanRequest;
import com.dorrolin.ajourdemo.sync.request.model.RegistrationSyncPlanResponse;
import com.dorrolin.ajourdemo.sync.request.model.RegistrationSyncRequest;
import com.dorrolin.ajourdemo.sync.request.model.RegistrationSyncResponse;
import com.dorrolin.ajourdemo.sync.request.model.RejectedRegistration;
import com.dorrolin.ajourdemo.sync.request.model.SyncCommand;
import com.dorrolin.ajourdemo.sync.request.model.SyncedRegistration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class RegistrationSyncWork extends Work {
    private RegistrationRepository registrationStore;
    private ForwardSyncManager commandStore;
    private PropertyTable propertyQuery;
    private ForwardStore forwardStore;

    private void syncPlan(int customerPropertyId) throws MissingPermissionException, WorkException {
        RegistrationSyncPlanRequest planRequest = new RegistrationSyncPlanRequest();
        // Only CustomerPropertyId is filled in; RegistrationRevisionsOnDevice keeps whatever the
        // new request object starts with, and its size is logged.
        planRequest.CustomerPropertyId = customerPropertyId;
        Logger.logWarning("syncPlanForProperty:" + customerPropertyId + "#regs on device:" + planRequest.RegistrationRevisionsOnDevice.size());
        // The plan response is cast and fed straight into the second request, so each property
        // makes two server calls in sequence, plan then synchronize.
        sendSyncRequest(((RegistrationSyncPlanResponse) new JsonCall().call(planRequest, new RegistrationSyncPlanResponse(), "/api/sync/v1/registrations/plan")), customerPropertyId);
    }

    @Override
    public WorkResult work() throws RetryableException, MissingPermissionException, WorkException {
        WorkResult result = new WorkResult();
        sendNotification(getDescriptionResourceId());
        // Cancellation is checked once here, before any store is created or request sent.
        checkCancelStatus();
        this.registrationStore = new RegistrationStore();
        this.commandStore = new ForwardSyncManager();
        this.propertyQuery = new PropertyTable();
        this.forwardStore = new ForwardStore();
        List<Integer> propertyIds = getPropertyIds();
        // A null property list means all properties: every CustomerPropertyId in PropertyTable is
        // queried as an Integer. An empty list runs no plan at all. Example: ids [3, 7] give a
        // plan and a synchronize call for 3, then the same two for 7.
        for (Integer propertyId : propertyIds == null ? this.propertyQuery.queryAs(null, null, "CustomerPropertyId", Integer.class) : propertyIds) {
            syncPlan(propertyId);
        }
        // Reached only if every plan and synchronize call returned without throwing.
        result.setComplete(true);
        return result;
    }

    private void sendSyncRequest(RegistrationSyncPlanResponse planResponse, int propertyId) throws MissingPermissionException, WorkException {
        RegistrationSyncRequest request = new RegistrationSyncRequest();

        Logger.logWarning("RegistrationsToSync.length:" + planResponse.RegistrationsToSync.length);
        Logger.logWarning("(server may give us sync forward-info for regs we don't know about.)");
        List<ItemToSync> itemsToSync = new ArrayList<>();

        // Each id the server lists is looked up locally; ids with no local registration are logged
        // and left out of the request.
        for (UUID registrationId : planResponse.RegistrationsToSync) {

            ItemToSync item = new ItemToSync();
            Registration registration = this.registrationStore.findRegistrationById(registrationId);

            if (registration == null) {
                Logger.logWarning("(deleted?) reg not found:" + registrationId);
            }
            else {
                item.AggregateId = registrationId.toString();
                item.LastSyncedRevision = registration.getRevision();
                // Assigns the commands to the item and keeps a local reference for the checks
                // below; a null or empty list still leaves the item in the request, carrying only
                // its id and last synced revision.
                List<SyncCommand> list = item.CommandsFromClient = getCommandsFor(registration);
                if (list == null) {
                    Logger.logWarning("null commands:" + registrationId);
                } else if (list.size() == 0) {
                    if (DebugFlags.logVerbose)
                        Logger.logWarning("zero commands:" + registrationId);
                } else {
                    // Verbose mode logs the first command of the list.
                    if (DebugFlags.logVerbose) {
                        Logger.logWarning("#" + list.size() + ": >0commands:" + item.CommandsFromClient.get(0) + " / " + registrationId);
                    }

                    // Dump logging writes each command twice: once as its index and fields joined
                    // with slashes, once as JSON that keeps null fields.
                    if (DebugFlags.logDump) {
                        int i = 0;

                        for (SyncCommand cmd : item.CommandsFromClient) {

                            Logger.logWarning(i + " / " + cmd.ClientTime + " / " + cmd.TargetRevision + " / " + cmd.CommandType + " / " + cmd.CommandBody + " / " + registrationId);

                            i++;

                            Logger.logWarning(GsonProvider.getGsonWithNulls().toJson(cmd));
                        }
                    }
                }
                itemsToSync.add(item);
            }
        }
        request.ItemsToSync = itemsToSync.toArray(new ItemToSync[itemsToSync.size()]);
        // Example: a plan listing 5 ids, 2 of them not found locally, gives 3 items and skipped =
        // 2.
        int skipped = planResponse.RegistrationsToSync.length - itemsToSync.size();
        Logger.logWarning("made #" + itemsToSync.size() + " items-to-sync, skipped:" + skipped);
        // The response is handled with the same property id the plan was made for;
        // applySyncedRegistration uses it when mapping forwards.
        handleSyncResponse((RegistrationSyncResponse) new JsonCall().call(request, new RegistrationSyncResponse(), "/api/sync/v1/registrations/synchronize"), propertyId);
    }

    private void handleSyncResponse(RegistrationSyncResponse forwardSyncResponse, int propertyId) {
        if (DebugFlags.logSummary) {
            // The loops below iterate all four arrays, so each is expected in the response. Only
            // synced registrations change local data; the other three groups are passed to their
            // log methods.
            Logger.logInfo("forwardSyncResponse, #rejected: " + forwardSyncResponse.RejectedRegistrations.length + ", #conflicted: " + forwardSyncResponse.ConflictedRegistrations.length + ", #failed: " + forwardSyncResponse.FailedRegistrations.length + ", #synced: " + forwardSyncResponse.SyncedRegistrations.length);
        }

        for (RejectedRegistration rejectedRegistration : forwardSyncResponse.RejectedRegistrations) {
            logRejection(rejectedRegistration);
        }

        for (ConflictedRegistration conflictedRegistration : forwardSyncResponse.ConflictedRegistrations) {
            logConflict(conflictedRegistration);
        }

        for (FailedRegistration failedRegistration : forwardSyncResponse.FailedRegistrations) {
            logFailure(failedRegistration);
        }

        Logger.logInfo("got syncedRegistrations: #" + forwardSyncResponse.SyncedRegistrations.length);

        for (SyncedRegistration sr : forwardSyncResponse.SyncedRegistrations) {
            applySyncedRegistration(sr, propertyId);
        }
    }

    private void logRejection(RejectedRegistration rej) {
        // Logs type, description, aggregate id and all variables in one entry, then each variable
        // on its own line.
        Logger.logWarning(String.format("rejectType: %s,\n %s,\n regId: %s,\n attributes:%s", rej.RejectionType, rej.LocalizableRejectionDescription, rej.AggregateId, Arrays.toString(rej.RejectionDescriptionVariables)));

        for (String rejectionDescriptionVariable : rej.RejectionDescriptionVariables) {
            Logger.logWarning("attr:" + rejectionDescriptionVariable);
        }
    }

    private void logConflict(ConflictedRegistration conflictedRegistration) {
    }

    private void logFailure(FailedRegistration failedRegistration) {
    }

    private void applySyncedRegistration(SyncedRegistration sr, int propertyId) {
        Forward forward = sr.Forward;
        // A forward takes precedence: when present it is mapped with the property id and stored,
        // and only without one is the aggregate id passed to onRegistration. In both cases the
        // registration's pending commands are then deleted and the server's revision is stored for
        // that id.
        if (forward != null) {
            this.forwardStore.onForward(forward.mapToModel(propertyId));
        } else if (sr.AggregateId != null) {
            this.forwardStore.onRegistration(sr.AggregateId);
        }
        this.commandStore.deleteByRegistration(sr.AggregateId);
        this.registrationStore.updateRevision(sr.AggregateId, sr.AggregateRevision);
        Logger.logInfo("synced Reg id:" + sr.AggregateId + " r" + sr.AggregateRevision);
    }

    private List<SyncCommand> getCommandsFor(Registration registration) {
        // Delegates to the ForwardSyncManager; a null or empty result is handled in
        // sendSyncRequest.
        return this.commandStore.listSyncCommands(registration);
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_forwards;
    }
}
