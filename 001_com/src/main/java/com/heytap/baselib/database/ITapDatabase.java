package com.heytap.baselib.database;

import android.content.ContentValues;

import com.heytap.baselib.database.param.QueryParam;

import java.util.List;

/** Stores and reads objects of {@link com.heytap.baselib.database.annotation.DbEntity} classes. */
public interface ITapDatabase {
    /** What an insert does with a row that clashes with a stored one. */
    enum InsertType {
        TYPE_INSERT_IGNORE_ON_CONFLICT,
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }

    /** Inserts each object into its class's table; returns the row ids (-1 for a row not stored). */
    Long[] insert(List<?> entities, InsertType type);

    int delete(String where, Class<?> clazz);

    int update(ContentValues values, String where, Class<?> clazz);

    /** The number of rows of the class's table matching where (all rows for null). */
    int count(Class<?> clazz, String where);

    <T> List<T> query(QueryParam param, Class<T> clazz);

    /** The rows of the query as column values. */
    List<ContentValues> queryContent(QueryParam param, Class<?> clazz);

    void doTransaction(IDbTransactionCallback callback);
}
