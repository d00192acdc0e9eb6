/*
 * Routes a command to the ForwardHandler overload matching its concrete type and, when the handler
 * reports success, records the command in the local command table. Subclass checks run in a fixed
 * order and the first match wins; any other command type yields UnknownCommand and is not
 * recorded.
 */
package com.dorrolin.ajourdemo.commandhandling;

import app.data.dao.CommandTable;

import com.dorrolin.ajourdemo.commandhandling.handlers.ForwardHandler;
import com.dorrolin.ajourdemo.dto.DtoSyncCommand;

import kotlin.jvm.internal.Intrinsics;

public final class CommandDispatcher implements ICommandDispatcher
{
    private final ForwardHandler forwardHandler;
    private final CommandTable forwardCmdRepository;

    public CommandDispatcher(ForwardHandler forwardHandler)
    {
        super();
        Intrinsics.checkParameterIsNotNull(forwardHandler, "forwardHandler");
        this.forwardHandler = forwardHandler;
        // The table is created here, not passed in, so every dispatcher writes through its own
        // CommandTable instance.
        this.forwardCmdRepository = new CommandTable();
    }

    public final CommandTable getForwardCmdRepository()
    {
        return this.forwardCmdRepository;
    }

    public CommandResult handle(Command command)
    {
        Intrinsics.checkParameterIsNotNull(command, "command");
        CommandResult result;
        if (command instanceof CancelForwardReceiverStatus)
        {
            result = this.forwardHandler.handle((CancelForwardReceiverStatus) command);
        }
        else if (command instanceof ChangeForwardReceiverStatus)
        {
            result = this.forwardHandler.handle((ChangeForwardReceiverStatus) command);
        }
        else if (command instanceof ChangeForwardSenderStatus)
        {
            result = this.forwardHandler.handle((ChangeForwardSenderStatus) command);
        }
        else if (command instanceof CancelForwardSenderStatus)
        {
            result = this.forwardHandler.handle((CancelForwardSenderStatus) command);
        }
        else if (command instanceof DeleteForward)
        {
            result = this.forwardHandler.handle((DeleteForward) command);
        }
        else if (command instanceof ForwardRegistration)
        {
            result = this.forwardHandler.handle((ForwardRegistration) command);
        }
        else if (command instanceof ReassignForwardedUsersOnRegistration)
        {
            result = this.forwardHandler.handle((ReassignForwardedUsersOnRegistration) command);
        }
        else
        {
            result = UnknownCommand.INSTANCE;
        }
        // Only CommandHandled results are persisted; rejections and failures leave no record. The
        // stored DTO is built from the command plus the customer property id the handler reported,
        // e.g. a handler returning CommandHandled(12) stores the command tagged with 12.
        if (result instanceof CommandHandled)
        {
            DtoSyncCommand dtoCmd = DtoSyncCommand.MapFromCommand(command,
                    ((CommandHandled) result).getCustomerPropertyId());
            this.forwardCmdRepository.insert(dtoCmd);
        }
        return result;
    }
}
