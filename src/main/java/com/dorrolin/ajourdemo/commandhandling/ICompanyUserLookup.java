/*
 * Resolves a user UUID to a company id; the boxed Integer return type allows null.
 */
package com.dorrolin.ajourdemo.commandhandling;

import java.util.UUID;

public interface ICompanyUserLookup
{
    Integer getCompanyIdForUser(UUID uuid);
}
