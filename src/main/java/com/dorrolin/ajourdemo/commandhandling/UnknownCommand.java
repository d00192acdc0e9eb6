/*
 * Singleton failure returned by CommandDispatcher for any command type it has no branch for.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class UnknownCommand extends CommandResultFailed
{
    public static final UnknownCommand INSTANCE;

    private UnknownCommand()
    {
        super("Unknown command", null);
    }

    static
    {
        INSTANCE = new UnknownCommand();
    }
}
