package app.data.dao;

import android.content.ContentValues;

import java.util.List;

/**
 * Adds write operations to QueryDao. query2 passes results to a ThrowingConsumer and may throw
 * Exception.
 */
public interface BaseDao<T> extends QueryDao<T> {
    Long insert2(T obj);
    List<Long> insertAll(List<T> objects);
    Long replace(T obj);
    void update2(ContentValues values, String where, String[] params);
    void delete2(String where, String[] params);
    void query2(String where, String[] params, boolean distinct, String[] joins, ThrowingConsumer<T> callback)
            throws Exception;
    void remove(T item);
}
