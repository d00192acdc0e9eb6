/*
 * Shared singleton rejection result tagged AlreadyForwarded, with a matching localizable
 * description key; only INSTANCE exists.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class AlreadyForwarded extends CommandResultRejected
{
    public static final AlreadyForwarded INSTANCE;
    private AlreadyForwarded()
    {
        super("AlreadyForwarded", "Domain.ConstraintViolation.AlreadyForwarded", null);
    }

    static
    {
        INSTANCE = new AlreadyForwarded();
    }
}
