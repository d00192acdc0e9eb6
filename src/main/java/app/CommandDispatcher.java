package app;

import com.dorrolin.ajourdemo.commandhandling.Command;
import com.dorrolin.ajourdemo.commandhandling.CommandHandled;
import com.dorrolin.ajourdemo.commandhandling.CommandResult;
import com.dorrolin.ajourdemo.commandhandling.CommandResultRejected;
import com.dorrolin.ajourdemo.commandhandling.handlers.ForwardHandler;

/**
 * App-level entry for commands: runs them through the command handling dispatcher with a
 * ForwardHandler and reports the result to the callback. A handled command completes, a rejected
 * one is a warning and any other result (failed, unknown) an error.
 */
public class CommandDispatcher
{
    private final com.dorrolin.ajourdemo.commandhandling.CommandDispatcher dispatcher;

    public CommandDispatcher()
    {
        this.dispatcher = new com.dorrolin.ajourdemo.commandhandling.CommandDispatcher(new ForwardHandler());
    }

    public void dispatch(Command command, CommandCallback callback)
    {
        CommandResult result = dispatcher.handle(command);
        if (result instanceof CommandHandled)
        {
            callback.onComplete();
        }
        else if (result instanceof CommandResultRejected)
        {
            callback.onWarning(result.toString());
        }
        else
        {
            callback.onError(result.toString());
        }
    }
}
