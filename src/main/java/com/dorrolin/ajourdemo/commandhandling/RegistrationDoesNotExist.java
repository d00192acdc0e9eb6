/*
 * Singleton rejection with a readable type and the RegistrationDoesNotExist localization key.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class RegistrationDoesNotExist extends CommandResultRejected
{
    public static final RegistrationDoesNotExist INSTANCE = new RegistrationDoesNotExist();

    private RegistrationDoesNotExist()
    {
        super("Registration does not exist", "Domain.ConstraintViolation.RegistrationDoesNotExist", null);
    }
}
