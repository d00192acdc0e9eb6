/*
 * Read-side helpers shared by the DAOs: each query opens a cursor on getDatabase(), turns rows
 * into T with the subclass's mapRow, and closes the cursor. Subclasses supply the table name, the
 * default column list and mapRow; in queryRows and queryAll an empty column list falls back to
 * getColumns(), and the same list goes to mapRow, so only those fields are filled. Queries through
 * queryRows are DISTINCT. The transaction helpers act on the same database, so each
 * beginTransaction needs a matching commitTransaction.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sync.exception.DataSyncException;
import app.data.prefs.Logger;
import app.data.prefs.QueryArgs;
import app.data.prefs.UuidUtils;
import app.filter.registration.SqlClause;

import com.dorrolin.ajourdemo.application.AjourApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseQueryDao<T> implements QueryDao<T> {
    @Override
    public List<T> queryColumns(String s, String[] strings, String sortOrder, String... columns) {
        return queryRows(s, strings, sortOrder, null, false, columns);
    }

    @Override
    public T findFirstWithColumns(String s, String[] strings, String... extraColumns) {
        return findFirst(s, strings, null, extraColumns);
    }

    public List<T> queryAll(String query, String[] args, String... extraColumns) {
        SQLiteDatabase db = getDatabase();
        // The raw SQL must select every column in this list, since mapRow reads each one by name.
        if (extraColumns.length == 0)
            extraColumns = getColumns();

        Cursor cursor = db.rawQuery(query, args);
        List<T> list = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst())
            do {
                list.add(mapRow(cursor, extraColumns));
            } while (cursor.moveToNext());
        cursor.close();

        return list;
    }

    public SQLiteDatabase getDatabase() {
        // Default database for every table; a subclass can override this to use another.
        return AjourApplication.getInstance().getDatabase();
    }

    @Override
    public List<T> queryByFilter(SqlClause filter, String order, String... columns) {
        return queryRows(filter.getClause(), QueryArgs.toStringArray(filter.getArguments()), order, null, false, columns);
    }

    @Override
    public void commitTransaction() {
        SQLiteDatabase database = getDatabase();
        // Only valid inside a transaction opened by beginTransaction on the same database; this
        // ends it, so begin and commit calls must pair one to one.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public List<T> queryWithColumns(String selection, String[] selectionArgs, String... extraColumns) {
        return queryRows(selection, selectionArgs, null, null, false, extraColumns);
    }

    public List<T> findAllUnfiltered(String... extraColumns) {
        // Null selection and arguments return every row of the table, deduplicated by the DISTINCT
        // query.
        return queryRows(null, null, null, null, false, extraColumns);
    }

    // Same as findAllUnfiltered and findFirstWithColumns; LoginPresenter calls them by these names.
    public List<T> findAll() { return findAllUnfiltered(); }
    public T findWhere(String where, String[] args) { return findFirstWithColumns(where, args); }

    @Override
    public List<T> queryWhere(String orderBy, String limit, String... columns) {
        // No WHERE clause; orderBy and limit are raw SQL fragments, so limit "10" returns at most
        // ten rows.
        return queryRows(null, null, orderBy, limit, false, columns);
    }

    @Override
    public T findFirst(String s, String[] strings, String sortOrder, String... columns) {
        // Limit "1" asks the database for a single row; returns null when nothing matches.
        List<T> list = queryRows(s, strings, sortOrder, "1", false, columns);
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    /**
     * Every caller here passes allowDuplicates as false, so these lists never hold two rows that
     * are identical over the requested columns.
     */
    private List<T> queryRows(String selection, String[] args, String sortOrder, String limit, boolean allowDuplicates, String... extraColumns) {
        if (extraColumns.length == 0) {
            extraColumns = getColumns();
        }

        Cursor cursor = queryCursor(selection, args, null, null, sortOrder, limit, allowDuplicates, extraColumns);

        List<T> list = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                list.add(mapRow(cursor, extraColumns));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public int countRows(String columnName, String selection, String[] args) {
        // Count over a column counts only its non-null values, and WHERE is always appended, so
        // selection must be non-empty. Example: columnName "Id" and selection "Deleted = ?" build
        // "SELECT Count(Id) FROM <table> WHERE Deleted = ?".
        Cursor cursor = getDatabase().rawQuery("SELECT Count(" + columnName + ") FROM " + getTableName() + " WHERE " + selection, args);
        // An aggregate without GROUP BY yields exactly one row, so moveToFirst lands on it.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Override
    public <P> List<P> queryAs(String selection, String[] selectionArgs, String column, Class<P> elementClass) {
        // The single column also serves as the sort order, and the query is DISTINCT, so the list
        // holds each value once in ascending order.
        Cursor cursor = queryCursor(selection, selectionArgs, null, null, column, null, false, QueryArgs.toStringArray(column));
        List<P> list = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                try {
                    Object object;
                    if (elementClass == String.class) {
                        object = cursor.getString(0);
                    } else if (elementClass == UUID.class) {
                        String uuidString = cursor.getString(0);
                        object = UuidUtils.parseUuid(uuidString);
                    } else if (elementClass == Boolean.class) {
                        // Any nonzero integer reads as true.
                        object = cursor.getInt(0) != 0;
                    } else if (elementClass == Integer.class) {
                        object = cursor.getInt(0);
                    } else {
                        // Any other element class is unsupported; the exception is handled below
                        // like any read error.
                        throw new DataSyncException();
                    }
                    list.add(elementClass.cast(object));

                } catch (Exception e) {
                    // One bad row discards the whole result: the cursor is closed and an empty
                    // list returned, the same result as no match at all.
                    Logger.logException(e);
                    cursor.close();
                    return new ArrayList<>();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    protected abstract String[] getColumns();

    @Override
    public int countWhere(String columnName, SqlClause filter) {
        // The filter's clause and arguments are used as they are, so its placeholders and argument
        // count must match.
        return countRows(columnName, filter.getClause(), QueryArgs.toStringArray(filter.getArguments()));
    }

    // Runs a DISTINCT query unless allowDuplicates is set.
    protected Cursor queryCursor(String selection, String[] args, String groupBy, String having, String orderBy, String limit, boolean allowDuplicates, String[] extraColumns) {
        SQLiteDatabase db = getDatabase();
        String table = getTableName();
        return allowDuplicates ? db.query(table, extraColumns,
                selection, args, groupBy, having, orderBy, limit) : db.query(true, table,
                extraColumns, selection, args, groupBy,
                having, orderBy, limit);
    }

    protected abstract T mapRow(Cursor cursor, String... include);

    public List<T> findAllBySpec(SqlClause spec) {
        // No columns are passed, so the default getColumns projection is used.
        return queryWithColumns(spec.getClause(), QueryArgs.toStringArray(spec.getArguments()));
    }

    protected abstract String getTableName();
}
