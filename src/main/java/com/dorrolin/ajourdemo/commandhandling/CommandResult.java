package com.dorrolin.ajourdemo.commandhandling;

import f.c.b.b_2;

public abstract class CommandResult
{
    private CommandResult()
    {
    }

    /**
     * The marker is ignored; every subclass here passes null.
     */
    public CommandResult(b_2 marker)
    {
        this();
    }


}
