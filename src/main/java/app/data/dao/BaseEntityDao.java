/*
 * Adds write operations and lookup by local row id to the query helpers of BaseQueryDao, for
 * entities with an integer _id. Subclasses supply toContentValues, and every write goes through
 * contentValuesOf, so a missing or negative _id lets SQLite assign one; the resulting row id is
 * then written back into the entity. insert, insertAll, updateRow, updateValues and delete by
 * selection clear the application's synced flag, while replace, replaceAll and delete by entity
 * leave it untouched.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEntityDao<T extends BaseEntity> extends BaseQueryDao<T> implements BaseDao<T> {

    @Override
    public Long insert(T entity) {
        SQLiteDatabase database = getDatabase();
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that -1 is also
        // stored into the entity's _id.
        Long id = database.insert(getTableName(), "", contentValuesOf(entity));
        entity.set_id(id.intValue());
        AjourApplication.getInstance().setSynced(false);
        return id;
    }

    @Override
    public Long replace(T entity) {
        SQLiteDatabase db = getDatabase();
        ContentValues contentValues = contentValuesOf(entity);
        // SQLite REPLACE deletes any row that conflicts on a unique key before inserting, so the
        // returned id can differ from the removed row's id when no _id was given.
        Long id = db.replace(getTableName(), "", contentValues);
        entity.set_id(id.intValue());
        return id;
    }

    @Override
    public void update(T entity) {
        updateRow(contentValuesOf(entity), entity);
    }

    public void delete(T entity) {
        // Deletes by local _id only and, unlike delete(String, String[]), does not clear the
        // synced flag.
        getDatabase().delete(getTableName(), "_id = ?", new String[]{Integer.toString(entity.get_id())});
    }

    public List<Long> replaceAll(List<T> entities) {
        List<Long> ids = new ArrayList<>(entities.size());
        SQLiteDatabase db = getDatabase();
        // The whole batch runs in one transaction: if any call throws, endTransaction runs without
        // setTransactionSuccessful and every row of the batch is rolled back. Returned ids follow
        // the input order.
        db.beginTransaction();

        try {
            for (T entity : entities) {
                ContentValues contentValues = contentValuesOf(entity);
                Long id = db.replace(getTableName(), "", contentValues);
                entity.set_id(id.intValue());
                ids.add(id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }

    @Override
    public List<Long> insertAll(List<T> entities) {
        List<Long> ids = new ArrayList<>(entities.size());
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();

        try {
            for (T entity : entities) {
                ContentValues contentValues = contentValuesOf(entity);
                // A failed insert returns -1 without throwing, so it does not roll back the batch;
                // its -1 lands in ids and in the entity.
                Long id = db.insert(getTableName(), "", contentValues);
                entity.set_id(id.intValue());
                ids.add(id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        AjourApplication.getInstance().setSynced(false);
        return ids;
    }

    public ContentValues contentValuesOf(T entity) {
        ContentValues contentValues = toContentValues(entity);

        Integer id = entity.get_id();
        // Example: an entity with _id null or -1 loses the "_id" key, so SQLite assigns the next
        // rowid; with _id 7 the row is written with rowid 7.
        if (id == null || id < 0) {
            contentValues.remove("_id");
        }

        return contentValues;
    }

    public void updateRow(ContentValues contentValues, T entity) {
        // The new values come from the caller, while the row is chosen by the entity's _id, which
        // must be non-null.
        getDatabase().update(
                getTableName(),
                contentValues, "_id = ?", new String[]{entity.get_id().toString()});
        AjourApplication.getInstance().setSynced(false);
    }

    @Override
    public void updateValues(ContentValues contentValues, String s, String[] strings) {
        getDatabase().update(getTableName(), contentValues, s, strings);
        AjourApplication.getInstance().setSynced(false);
    }

    public T findById(Integer id) {
        SQLiteDatabase database = getDatabase();
        // Non-DISTINCT query over the subclass's full column list; returns null when no row has
        // this _id.
        Cursor cursor = database.query(
                getTableName(),
                getColumns(),
                "_id = ?",
                new String[]{id.toString()}, null, null, null);

        T result = null;
        if (cursor.moveToFirst()) {
            result = mapRow(cursor, getColumns());
        }

        cursor.close();
        return result;
    }

    @Override
    public void delete(String s, String[] strings) {
        getDatabase().delete(getTableName(), s, strings);
        AjourApplication.getInstance().setSynced(false);
    }

    @Override
    public void query(String s, String[] strings, boolean allowDuplicates, String[] columns, ThrowingConsumer<T> callback) throws Exception {
        // A null column list means the whole getColumns list; the same array serves as the
        // projection and as mapRow's include, so every requested column is mapped.
        if (columns == null) {
            columns = getColumns();
        }
        String[] finalColumns = columns;
        Cursor cursor = queryCursor(s, strings, null, null, null, null, allowDuplicates, finalColumns);

        // The cursor is closed in finally, so it is released even when the callback throws; that
        // exception then reaches the caller.
        try {
            if (cursor.moveToFirst()) {
                do {
                    callback.accept(mapRow(cursor, finalColumns));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
    }

    protected abstract ContentValues toContentValues(T entity);
}
