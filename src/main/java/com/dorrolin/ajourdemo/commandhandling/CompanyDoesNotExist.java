/*
 * Singleton failure result whose error message reads Company does not exist; only INSTANCE exists.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class CompanyDoesNotExist extends CommandResultFailed
{
    public static final CompanyDoesNotExist INSTANCE;

    private CompanyDoesNotExist()
    {
        super("Company does not exist", null);
    }

    static
    {
        INSTANCE = new CompanyDoesNotExist();
    }
}
