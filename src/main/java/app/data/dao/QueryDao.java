/*
 * Declares query operations over one table: lists and single entities of type T built from chosen
 * columns, filter-based queries from a SqlClause, row counts, and values of one column returned as
 * a requested type through queryAs; beginTransaction and commitTransaction bracket grouped work.
 */
package app.data.dao;

import app.filter.registration.SqlClause;

import java.util.List;

public interface QueryDao<T> {
    List<T> queryByFilter(SqlClause sqlClause, String orderBy, String ... extendedFields);

    List<T> queryWhere(String orderBy, String limit, String ... columns);

    <P> List<P> queryAs(String where, String[] args, String column, Class<P> type);

    void beginTransaction();

    void commitTransaction();

    List<T> queryColumns(String where, String[] args, String orderBy, String ... columns);

    int countWhere(String column, SqlClause sqlClause);

    List<T> queryWithColumns(String where, String[] args, String ... columns);

    T findFirst(String where, String[] args, String orderBy, String ... columns);

    T findFirstWithColumns(String where, String[] args, String ... columns);

    int countRows(String column, String where, String[] args);
}
