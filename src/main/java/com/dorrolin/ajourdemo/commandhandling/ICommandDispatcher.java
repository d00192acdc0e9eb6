/*
 * Contract for routing a command to its handler and returning the outcome.
 */
package com.dorrolin.ajourdemo.commandhandling;

public interface ICommandDispatcher
{
    CommandResult handle(Command command);
}
