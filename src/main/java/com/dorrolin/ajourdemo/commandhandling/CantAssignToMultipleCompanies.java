/*
 * Shared singleton rejection result; unlike the code-style types, its rejection type is a readable
 * sentence while the description stays a localization key.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class CantAssignToMultipleCompanies extends CommandResultRejected
{
    public static final CantAssignToMultipleCompanies INSTANCE;

    private CantAssignToMultipleCompanies()
    {
        super("Cannot assign to forward to multiple companies", "Domain.ConstraintViolation.CantAssignForwardToMultipleCompanies", null);
    }

    static
    {
        INSTANCE = new CantAssignToMultipleCompanies();
    }
}
