/*
 * Singleton rejection whose type is a readable sentence and whose description is the
 * CantReassignToDifferentCompany localization key; only INSTANCE exists.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class CantReassignToDifferentCompany extends CommandResultRejected
{
    public static final CantReassignToDifferentCompany INSTANCE;

    private CantReassignToDifferentCompany()
    {
        super("Cannot reassign to different company", "Domain.ConstraintViolation.CantReassignToDifferentCompany", null);
    }

    static
    {
        INSTANCE = new CantReassignToDifferentCompany();
    }
}
