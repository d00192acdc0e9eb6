/*
 * Adds no members to KeyedDao and only gives it another type name.
 */
package app.data.dao;

public interface IdentifiedDao<T, KeyType> extends KeyedDao<T, KeyType> {
}
