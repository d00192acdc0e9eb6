/*
 * Base for failed results that carry only a plain error message, which toString returns as is.
 * Subclasses call the public constructor with a null marker; the setter rejects null while the
 * constructor accepts it.
 */
package com.dorrolin.ajourdemo.commandhandling;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CommandResultFailed extends CommandResult
{
    private String errorMessage;

    private CommandResultFailed(String errorMessage)
    {
        super(null);
        this.errorMessage = errorMessage;
    }

    public final String getErrorMessage()
    {
        return this.errorMessage;
    }

    public final void setErrorMessage(String errorMessage)
    {
        Intrinsics.checkParameterIsNotNull(errorMessage, "<set-?>");
        this.errorMessage = errorMessage;
    }

    public String toString()
    {
        return this.errorMessage;
    }

    public CommandResultFailed(String rejectionDescription, DefaultConstructorMarker defConstMarker)
    {
        this(rejectionDescription);
    }
}
