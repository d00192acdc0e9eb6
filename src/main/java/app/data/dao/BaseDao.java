package app.data.dao;

import android.content.ContentValues;

import java.util.List;

/**
 * Adds write operations to QueryDao. query passes results to a ThrowingConsumer and may throw
 * Exception.
 */
public interface BaseDao<T> extends QueryDao<T> {
    Long insert(T obj);
    List<Long> insertAll(List<T> objects);
    Long replace(T obj);
    void updateValues(ContentValues values, String where, String[] params);
    void delete(String where, String[] params);
    void query(String where, String[] params, boolean allowDuplicates, String[] columns, ThrowingConsumer<T> callback)
            throws Exception;
    void update(T item);

    // Names some callers use for the methods above: update by where, delete by where, insert or
    // replace (save).
    default void update(ContentValues values, String where, String[] params) { updateValues(values, where, params); }
    default void deleteWhere(String where, String[] params) { delete(where, params); }
    default Long save(T item) { return replace(item); }
}
