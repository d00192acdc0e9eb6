package app.data.dao;

import app.filter.registration.SqlClause;

import java.util.List;

/**
 * Query helpers over one table. Where a columns array is given, it limits which fields are read
 * into each result.
 */
public interface QueryDao<T> {
    List<T> queryByFilter(SqlClause sqlClause, String orderBy, String ... extendedFields);

    List<T> queryWhere(String where, String orderBy, String ... args);

    <P> List<P> queryAs(String where, String[] columns, String orderBy, Class<P> type);

    void refresh();

    void close();

    List<T> queryColumns(String where, String[] columns, String orderBy, String ... args);

    int countWhere(String where, SqlClause sqlClause);

    List<T> queryWithColumns(String where, String[] columns, String ... args);

    T findFirst(String where, String[] columns, String orderBy, String ... args);

    T findFirstWithColumns(String where, String[] columns, String ... args);

    int countRows(String column, String where, String[] args);

    // Same as countRows; the sync classes call it by this name.
    default int updateWhere(String column, String where, String[] args) { return countRows(column, where, args); }
}
