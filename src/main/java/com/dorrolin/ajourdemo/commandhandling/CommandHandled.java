/*
 * Success result carrying the customer property id that CommandDispatcher stores alongside the
 * handled command.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class CommandHandled extends CommandResult
{
    private final int customerPropertyId;

    public CommandHandled(int customerPropertyId)
    {
        super(null);
        this.customerPropertyId = customerPropertyId;
    }

    public final int getCustomerPropertyId()
    {
        return this.customerPropertyId;
    }
}
