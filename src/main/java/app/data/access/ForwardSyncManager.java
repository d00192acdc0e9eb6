/*
 * Builds forward status commands for a registration and hands them to a CommandDispatcher. It also
 * reads back and deletes the sync commands queued for a registration, and checks a user's
 * permissions on it. dispatchStatus finds the forward through ForwardReader, then picks a change
 * or cancel command from the apply flag and the status role. listSyncCommands loads the stored
 * DtoSyncCommand rows for one registration and turns each JSON body into the command class named
 * by its CommandType. Every instance creates its own tables and dispatcher when it is constructed.
 */
package app.data.access;

import app.CommandCallback;
import app.CommandDispatcher;
import app.data.dao.CommandTable;
import app.data.dao.PermissionTable;
import app.data.dao.RegistrationTable;
import app.data.dao.UserTable;
import app.data.prefs.GsonProvider;
import app.data.prefs.QueryArgs;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.commandhandling.CancelForwardReceiverStatus;
import com.dorrolin.ajourdemo.commandhandling.CancelForwardSenderStatus;
import com.dorrolin.ajourdemo.commandhandling.ChangeForwardReceiverStatus;
import com.dorrolin.ajourdemo.commandhandling.ChangeForwardSenderStatus;
import com.dorrolin.ajourdemo.commandhandling.Command;
import com.dorrolin.ajourdemo.commandhandling.DeleteForward;
import com.dorrolin.ajourdemo.commandhandling.ForwardRegistration;
import com.dorrolin.ajourdemo.commandhandling.ReassignForwardedUsersOnRegistration;
import com.dorrolin.ajourdemo.dto.DtoSyncCommand;
import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.sync.request.model.SyncCommand;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ForwardSyncManager extends BaseStore
{
    /**
     * Shared by dispatchStatus, which reads the forward, and by checkPermissions, which passes it
     * on to RegistrationPermissions.
     */
    private final ForwardReader forwardQuery = new ForwardReader();

    private CommandTable syncCommandRepository = new CommandTable();
    private UserTable userDao = new UserTable();
    private PermissionTable permissionDao = new PermissionTable();
    private RegistrationTable registrationDao = new RegistrationTable();
    private CommandDispatcher commandDispatcher = new CommandDispatcher();

    /**
     * Any role other than SENDER gets the receiver variant, so a new role value would be treated as
     * receiver.
     */
    private Command createChangeCommand(UUID userId, Forward forward, RegistrationStatus status)
    {
        if (status.role() == RegistrationStatus.SENDER)
        {
            return new ChangeForwardSenderStatus(forward.RegistrationId, forward.getId(), status, userId);
        }

        return new ChangeForwardReceiverStatus(forward.RegistrationId, forward.getId(), status, userId);
    }

    /**
     * When apply is true a change command carrying the status is sent. Otherwise a cancel
     * command is sent, which uses the status only to pick sender or receiver.
     */
    void dispatchStatus(RegistrationStatus status, boolean apply, UUID registrationId, CommandCallback callback)
    {
        // The id of the user currently signed in is what each command records as its user.
        UUID userId = AjourApplication.getCurrentUser().getId();

        Forward forward = forwardQuery.findForward(registrationId);

        Command command = apply
                ? createChangeCommand(userId, forward, status)
                : createCancelCommand(userId, forward, status);

        // The outcome of the dispatch reaches the caller only through the callback passed in here.
        commandDispatcher.dispatch(command, callback);
    }

    public List<SyncCommand> listSyncCommands(Registration registration)
    {
        UUID registrationId = registration.getId();

        // Only rows whose RegistrationId equals the registration's id are read, with the UUID
        // bound as a query argument rather than written into the clause.
        List<DtoSyncCommand> commandList = syncCommandRepository.queryColumns(
                "RegistrationId = ?",
                QueryArgs.of(registrationId),
                "Created"
        );

        List<SyncCommand> syncCommands = new ArrayList<>();
        // One Gson instance is fetched once and reused for every row in the loop.
        Gson innerGson = GsonProvider.getGson();

        for (DtoSyncCommand dtoSyncCommand : commandList)
        {
            StringReader stringReader = new StringReader(dtoSyncCommand.CommandBody);
            JsonReader reader = new JsonReader(stringReader);

            // The SyncCommand is built from the stored row plus the registration's current
            // revision, and its CommandBody is then replaced by the typed object parsed below.
            SyncCommand syncCommand = new SyncCommand(dtoSyncCommand, registration.getRevision());
            // CommandType must match one of the seven names exactly. For example, a row typed
            // "DeleteForward" has its body parsed as DeleteForward. Any other string throws
            // IllegalArgumentException, which aborts the whole listing and discards the commands
            // already built.
            switch (dtoSyncCommand.CommandType)
            {
                case "CancelForwardReceiverStatus":
                    syncCommand.CommandBody = innerGson.fromJson(reader, com.dorrolin.ajourdemo.commandhandling.CancelForwardReceiverStatus.class);
                    break;
                case "CancelForwardSenderStatus":
                    syncCommand.CommandBody = innerGson.fromJson(reader, CancelForwardSenderStatus.class);
                    break;
                case "ChangeForwardReceiverStatus":
                    syncCommand.CommandBody = innerGson.fromJson(reader, com.dorrolin.ajourdemo.commandhandling.ChangeForwardReceiverStatus.class);
                    break;
                case "ChangeForwardSenderStatus":
                    syncCommand.CommandBody = innerGson.fromJson(reader, com.dorrolin.ajourdemo.commandhandling.ChangeForwardSenderStatus.class);
                    break;
                case "DeleteForward":
                    syncCommand.CommandBody = innerGson.fromJson(reader, com.dorrolin.ajourdemo.commandhandling.DeleteForward.class);
                    break;
                case "ForwardRegistration":
                    syncCommand.CommandBody = innerGson.fromJson(reader, com.dorrolin.ajourdemo.commandhandling.ForwardRegistration.class);
                    break;
                case "ReassignForwardedUsersOnRegistration":
                    syncCommand.CommandBody = innerGson.fromJson(reader, com.dorrolin.ajourdemo.commandhandling.ReassignForwardedUsersOnRegistration.class);
                    break;
                default:
                    throw new IllegalArgumentException();
            }

            syncCommands.add(syncCommand);
        }

        // When no rows match, this is an empty list, not null.
        return syncCommands;
    }

    public void deleteByRegistration(UUID registrationId)
    {
        // Removes every stored sync command for the registration, using the same RegistrationId
        // clause that listSyncCommands reads with.
        syncCommandRepository.delete("RegistrationId = ?", QueryArgs.of(registrationId));
    }

    /**
     * Mirrors createChangeCommand: the role still picks sender or receiver, but the cancel
     * commands carry no status.
     */
    private Command createCancelCommand(UUID userId, Forward forward, RegistrationStatus status)
    {
        if (status.role() == RegistrationStatus.SENDER)
        {
            return new CancelForwardSenderStatus(forward.RegistrationId, forward.getId(), userId);
        }

        return new CancelForwardReceiverStatus(forward.RegistrationId, forward.getId(), userId);
    }

    public PermissionResult checkPermissions(UUID registrationId, UUID userId)
    {
        // A new RegistrationPermissions is built on each call. Note that check takes the user id
        // first, the reverse of this method's parameter order.
        return new RegistrationPermissions(userDao, permissionDao, forwardQuery, registrationDao).check(userId, registrationId);
    }
}
