/*
 * Root of the handled, rejected and failed result types; the marker argument is ignored.
 */
package com.dorrolin.ajourdemo.commandhandling;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CommandResult
{
    private CommandResult()
    {
    }

    public CommandResult(DefaultConstructorMarker marker)
    {
        this();
    }


}
