package app.data.dao;

import com.dorrolin.ajourdemo.dto.Entity;

import app.data.prefs.QueryArgs;

/**
 * Adds lookup by the "Id" column. The id is bound as a query argument through QueryArgs.of.
 */
public abstract class GenericTable<T extends Entity<I>, I> extends
        BaseEntityDao<T> implements KeyedDao<T, I> {

    @Override
    public T findById(I id, String... columns) {
        return findFirstWithColumns("Id = ?", QueryArgs.of(id), columns);
    }

}
