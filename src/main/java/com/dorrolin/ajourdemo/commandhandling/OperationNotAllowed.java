/*
 * Singleton rejection tagged OperationNotAllowed with a matching localization key; only INSTANCE
 * exists.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class OperationNotAllowed extends CommandResultRejected
{
    public static final OperationNotAllowed INSTANCE;

    private OperationNotAllowed()
    {
        super("OperationNotAllowed", "Domain.ConstraintViolation.OperationNotAllowed", null);
    }

    static
    {
        INSTANCE = new OperationNotAllowed();
    }
}
