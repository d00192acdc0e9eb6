/*
 * Singleton rejection result carrying CantCancelStateByCounterPart as its type and under the
 * ConstraintViolation localization key.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class CantCancelStateByCounterPart extends CommandResultRejected
{
    public static final CantCancelStateByCounterPart INSTANCE;

    private CantCancelStateByCounterPart()
    {
        super("CantCancelStateByCounterPart", "Domain.ConstraintViolation.CantCancelStateByCounterPart", null);
    }

    static
    {
        INSTANCE = new CantCancelStateByCounterPart();
    }
}
