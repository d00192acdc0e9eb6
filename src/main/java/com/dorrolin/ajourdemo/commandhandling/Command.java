package com.dorrolin.ajourdemo.commandhandling;

import f.c.b.d_2;

import java.util.UUID;

public class Command
{
    /**
     * Marked transient, so serializers that honour transient leave the aggregate id out.
     */
    private final transient UUID AggregateId;

    public Command(UUID aggregateId)
    {
        super();
        d_2.b(aggregateId, "AggregateId");
        this.AggregateId = aggregateId;
    }

    public final UUID getAggregateId()
    {
        return this.AggregateId;
    }

}
