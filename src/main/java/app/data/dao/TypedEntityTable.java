/*
 * Adds the IdentifiedDao interface to GenericTable without adding any code.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Entity;

public abstract class TypedEntityTable<T extends Entity<I>, I> extends
        GenericTable<T, I> implements IdentifiedDao<T, I> {
}
