/*
 * Singleton rejection with a readable type and the ForwardDoesNotExist localization key; the
 * private constructor keeps INSTANCE the only one.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class ForwardDoesNotExist extends CommandResultRejected
{
    public static final ForwardDoesNotExist INSTANCE;

    private ForwardDoesNotExist()
    {
        super("Forward does not exist", "Domain.ConstraintViolation.ForwardDoesNotExist", null);
    }

    static
    {
        INSTANCE = new ForwardDoesNotExist();
    }
}
