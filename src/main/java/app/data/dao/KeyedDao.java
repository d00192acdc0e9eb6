/*
 * Extends BaseDao with findById, which takes a key and column names.
 */
package app.data.dao;

public interface KeyedDao<T, K> extends BaseDao<T> {
    T findById(K id, String ... columns);
}
