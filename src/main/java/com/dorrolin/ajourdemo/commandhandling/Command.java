/*
 * Base type for dispatched commands, holding the target aggregate id; the constructor rejects a
 * null id, and the field is transient so Java serialization skips it.
 */
package com.dorrolin.ajourdemo.commandhandling;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public class Command
{
    private final transient UUID AggregateId;

    public Command(UUID aggregateId)
    {
        super();
        Intrinsics.checkParameterIsNotNull(aggregateId, "AggregateId");
        this.AggregateId = aggregateId;
    }

    public final UUID getAggregateId()
    {
        return this.AggregateId;
    }

}
