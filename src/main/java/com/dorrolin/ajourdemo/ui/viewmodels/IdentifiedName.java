/*
 * Pairs a display name with a UUID, both public and mutable.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Maintains a name-UUID pair.
 */
public class IdentifiedName
{
    public String name;
    public UUID uuid;

    public IdentifiedName(String label, UUID uuid)
    {
        this.name = label;
        this.uuid = uuid;
    }

    public static void sortByName(List<IdentifiedName> names)
    {
        // Sorts in place, ignores case and keeps equal names in their order. A null name throws
        // NullPointerException.
        Collections.sort(names, (first, second) -> first.name.compareToIgnoreCase(second.name));
    }
}
