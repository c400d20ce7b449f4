/*
 * Declares the account store's operations on NearmeEntity rows: plain, list and replacing inserts,
 * deletes and table clears, field updates for login, token, name and contact data, and queries
 * that return entity lists, a single entity or a raw Cursor. Implementations carry all behaviour,
 * so callers depend on these signatures alone.
 */
package com.platform.usercenter.support.db;

import android.database.Cursor;

import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

import java.util.List;

/**
 * The account database's operations, as NewDBHandlerHelper calls them. The query methods return
 * raw lists: callers take them as lists of the entity class they asked for.
 */
@SuppressWarnings("rawtypes")
public interface IDatabaseDispatcher {

    void init();

    void keepOnlyOne(NearmeEntity entity);

    void insert(NearmeEntity entity);

    void insert(NearmeEntity entity, NearmeEntity entityOld);

    void insert(List<? extends NearmeEntity> entityList);

    void insertOrReplace(NearmeEntity entity);

    void insertOrReplace(List<? extends NearmeEntity> entityList);

    void delete(Class<? extends NearmeEntity> clazz, String... keys);

    void clearTable(String tableName);

    void updateOrinsert(DBLoginEntity entity, String... primaryKeys);

    /**
     * The list overload takes secondary-token rows only, while the DBLoginEntity overload above
     * receives its key values separately as varargs.
     */
    void updateOrinsert(List<DBSecondaryTokenEntity> list);

    void updateToken(String token, String... primaryKeys);

    void updateRealName(String isUserReal, String... primaryKeys);

    void update(Class<? extends NearmeEntity> clazz, NearmeEntity entity);

    void updateUserBasicInfo(String accountId, String boundMobile, String boundEmail, String showUserName);

    void updateName(String accountId, String accountName, String showUserName);

    void updateAppLoginState(String boundMobile, String pkgName, String showUserName);

    List query(Class<? extends NearmeEntity> clazz);

    List queryDistinct(Class<? extends NearmeEntity> clazz, boolean distinct);

    NearmeEntity findByUnique(Class<? extends NearmeEntity> clazz, String value);

    List queryByWhereArgs(Class<? extends NearmeEntity> clazz, String colName, String[] values);

    List query(Class<? extends NearmeEntity> clazz, boolean distinct, String selection, String[] selectionArgs,
               String groupBy, String having, String orderBy, String limit);

    /**
     * Same query as the overload above, adding groupByArgs and an offset; both take limit as a
     * string, as SQLite's LIMIT clause does.
     */
    List query(Class<? extends NearmeEntity> clazz, boolean distinct, String selection, String[] selectionArgs,
               String groupBy, String[] groupByArgs, String having, String orderBy, String limit, String offset);

    /**
     * Unlike the other queries, this one takes a table name and column list instead of an entity
     * class and hands back the Cursor itself, which the receiver must close like any Cursor.
     */
    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                 String groupBy, String having, String orderBy, String limit);
}
