/*
 * Base for rejected results, holding a rejection type and a localizable description key as passed
 * in by the singleton subclasses. Construction goes through the public three-argument constructor
 * with a null marker, which delegates to the private one; the setters reject null through
 * Intrinsics, while the constructor does not check its arguments.
 */
package com.dorrolin.ajourdemo.commandhandling;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CommandResultRejected extends CommandResult
{
    private String rejectionType;
    private String localizableRejectionDescription;

    private CommandResultRejected(String rejectionType, String localizableRejectionDescription)
    {
        super(null);
        this.rejectionType = rejectionType;
        this.localizableRejectionDescription = localizableRejectionDescription;
    }

    public final String getLocalizableRejectionDescription()
    {
        return this.localizableRejectionDescription;
    }

    public final String getRejectionType()
    {
        return this.rejectionType;
    }

    public final void setLocalizableRejectionDescription(String localizableRejectionDescription)
    {
        Intrinsics.checkParameterIsNotNull(localizableRejectionDescription, "<set-?>");
        this.localizableRejectionDescription = localizableRejectionDescription;
    }

    public final void setRejectionType(String rejectionType)
    {
        Intrinsics.checkParameterIsNotNull(rejectionType, "<set-?>");
        this.rejectionType = rejectionType;
    }

    @Override
    public String toString()
    {
        // Example: AlreadyForwarded.INSTANCE prints as "CommandResultRejected. RejectionType:
        // AlreadyForwarded. LocalizableRejectionDescription:
        // Domain.ConstraintViolation.AlreadyForwarded".
        return "CommandResultRejected. RejectionType: " + this.rejectionType
                + ". LocalizableRejectionDescription: " + this.localizableRejectionDescription;
    }

    public CommandResultRejected(String rejectionType, String localizableRejectionDescription, DefaultConstructorMarker defConstMarker)
    {
        this(rejectionType, localizableRejectionDescription);
    }
}
