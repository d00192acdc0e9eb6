/*
 * Shared singleton rejection result whose type and localizable key both name
 * AggregateDoesNotExist; the private constructor allows only INSTANCE.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class AggregateDoesNotExist extends CommandResultRejected
{
    public static final AggregateDoesNotExist INSTANCE;
    private AggregateDoesNotExist()
    {
        super("AggregateDoesNotExist", "Domain.ConstraintViolation.AggregateDoesNotExist", null);
    }

    static
    {
        INSTANCE = new AggregateDoesNotExist();
    }
}
