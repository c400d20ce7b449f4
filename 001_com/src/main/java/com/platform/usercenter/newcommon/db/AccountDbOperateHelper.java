/*
 * Process-wide access point for the account database. getInstance lazily builds the single
 * instance, whose init opens the "usercenter" database through AccountDbManagerFactory and keeps
 * one EntityManager and one Transaction. Each write opens, commits and finishes that shared
 * transaction around its EntityManager calls. Most writes then mirror account changes into
 * AccountCacheManager: the current NewDBAccountEntity goes under "db_account_cache_key" and
 * account lists go under "db_account_list_cache_key". Reads go straight to the EntityManager and
 * never consult the cache. Plain inserts, updateToken and updateRealName throw
 * IllegalStateException, leaving keepOnlyOne to store accounts.
 */
package com.platform.usercenter.newcommon.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.newcommon.cache.AccountCacheManager;
import com.platform.usercenter.support.db.IDatabaseDispatcher;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.dbwrapper.core.EntityManager;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.support.dbwrapper.util.Transaction;

import java.util.List;

/**
 * @description 数据库连接类,单例
 */
public class AccountDbOperateHelper implements IDatabaseDispatcher {

    /**
     * Created on the first getInstance call and never reset, so all callers share its
     * EntityManager and Transaction.
     */
    private static AccountDbOperateHelper instance;
    private EntityManager mEntityManager;
    private AccountDbManagerFactory mAccountDbManagerFactory;
    /**
     * Shared by every write, each of which calls beginTransaction, commitTransaction and
     * finishTransaction in that order.
     */
    private Transaction mTransaction;

    private AccountDbOperateHelper() {
        init();
    }

    @Override
    public void init() {
        //构建用户中心 db
        mAccountDbManagerFactory = new AccountDbManagerFactory(BaseApp.mContext, AccountDbManagerFactory.DATABASE_NAME);
        mEntityManager = mAccountDbManagerFactory.createEntityManager();
        mTransaction = mEntityManager.getTransaction();
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances and open the database
     * twice.
     */
    public static synchronized AccountDbOperateHelper getInstance() {
        if (instance == null) {
            instance = new AccountDbOperateHelper();
        }
        return instance;
    }

    /**
     * 存储账户信息
     *keepOnlyOne建议使用这个保证同时只有一份数据
     */
    @Override
    public void keepOnlyOne(NearmeEntity entity) {
        // The cache is refreshed before the database write, and the list entry is dropped so no
        // outdated account list remains cached.
        if (entity != null && entity instanceof NewDBAccountEntity) {
            UCLogUtil.i("keepOnlyOne and update account  cache");
            AccountCacheManager.getInstance().put("db_account_cache_key", entity);
            // keepOnlyOne replaces every account row, so the cached account list is stale now
            AccountCacheManager.getInstance().remove("db_account_list_cache_key");
        }

        mTransaction.beginTransaction();
        if (entity instanceof DBAccountEntity) {
            DBAccountEntity account = (DBAccountEntity) entity;
            account.nearmeName = null;//要保证存入数据库的nearmename是空的
        }
        mEntityManager.keepOnlyOne(entity);
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    @Override
    public void insert(NearmeEntity entity) {
        // Delegates to the two-argument insert, which always throws, so this call throws
        // IllegalStateException too.
        insert(entity, null);
    }

    /**
     * 不再支持,请直接调用keeponlyone
     */
    @Override
    public void insert(NearmeEntity entity, NearmeEntity entityOld) {
        throw new IllegalStateException("don't call this, call keeponlyone");
    }

    /**
     * 批量插入
     */
    @Override
    public void insert(List<? extends NearmeEntity> entityList) {
        throw new IllegalStateException("don't call this, call keeponlyone");
    }

    /**
     * 插入或替换
     */
    @Override
    public void insertOrReplace(NearmeEntity entity) {
        // A null entity returns before any transaction; for an account entity the single-account
        // cache entry is replaced only after commit, and the list entry is left as is.
        if (entity == null) {
            return;
        }
        mTransaction.beginTransaction();
        mEntityManager.persistOrReplace(entity);
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
        if (entity != null && entity instanceof NewDBAccountEntity) {
            UCLogUtil.i("insertOrReplace and update account  cache");
            AccountCacheManager.getInstance().put("db_account_cache_key", entity);
        }
    }

    /**
     * 批量插入或替换
     */
    @Override
    public void insertOrReplace(List<? extends NearmeEntity> entityList) {
        // Null or empty lists return without a transaction; all rows are written in one
        // transaction.
        if (Utilities.isNullOrEmpty(entityList)) {
            return;
        }
        mTransaction.beginTransaction();
        for (NearmeEntity nearmeEntity : entityList) {
            mEntityManager.persistOrReplace(nearmeEntity);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
        // The whole list is judged by its first element: a list starting with a NewDBAccountEntity
        // is cached as the account list, and any other list is not.
        if ((entityList != null) && (entityList.size() > 0)) {
            if (!(entityList.get(0) instanceof NewDBAccountEntity)) {// 只有账户实体的列表才进缓存
                return;
            }
            UCLogUtil.i("insertOrReplace and update account list cache");
            AccountCacheManager.getInstance().put("db_account_list_cache_key", entityList);
        }
    }

    @Override
    public void delete(Class<? extends NearmeEntity> clazz, String... keys) {
        mTransaction.beginTransaction();
        // The lookup and the removal share one transaction, which is committed even when no row
        // matched; the cache is cleared only if a row was actually found.
        NearmeEntity entity = mEntityManager.find(clazz, keys);
        if (entity != null) {
            mEntityManager.remove(entity);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
        if (entity != null && entity instanceof NewDBAccountEntity) {
            UCLogUtil.i("delete  account cache");
            // Both the single-account cache entry and the cached account list are removed.
            AccountCacheManager.getInstance().remove("db_account_cache_key");
            AccountCacheManager.getInstance().remove("db_account_list_cache_key");
        }
    }

    /**
     * @param tableName 数据库表名
     */
    @Override
    public void clearTable(String tableName) {
        mTransaction.beginTransaction();
        // The table name goes into the SQL as given, and a delete without a where clause empties
        // the whole table.
        String sql = "delete from " + tableName;
        mEntityManager.execSQL(sql);
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
        // The match ignores case, e.g. "newdbaccountentity" also clears the cache, and clear()
        // drops every cache entry, not just the two account keys.
        if (!TextUtils.isEmpty(tableName) && tableName.equalsIgnoreCase(NewDBAccountEntity.class.getSimpleName())) {
            UCLogUtil.i("clear  account cache");
            AccountCacheManager.getInstance().clear();
        }
    }

    /**
     * Within one transaction, looks the login row up by primaryKeys and either updates it or
     * inserts the given entity; the caller's own entity object receives the stored
     * loginPackageName.
     */
    @Override
    public void updateOrinsert(DBLoginEntity entity, String... primaryKeys) {
        mTransaction.beginTransaction();
        //1. 查询是否存在
        DBLoginEntity dbLoginEntity = (DBLoginEntity) mEntityManager.find(DBLoginEntity.class, primaryKeys);
        //2. 存在更新 不存在insert
        if (dbLoginEntity != null) {
            //沿用数据库中已有的包名,防止包名被清空
            entity.loginPackageName = dbLoginEntity.loginPackageName;
            mEntityManager.update(entity);
        } else {
            mEntityManager.persist(entity);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    @Override
    public void updateOrinsert(List<DBSecondaryTokenEntity> list) {
        if (Utilities.isNullOrEmpty(list)) {
            return;
        }
        // Each entity is matched by pkgName. An existing row takes only accountName,
        // secondaryToken and authToken from it and keeps its other columns, while a new entity is
        // persisted whole. All entries share one transaction.
        mTransaction.beginTransaction();
        for (DBSecondaryTokenEntity entity : list) {
            //1. 查询是否存在
            DBSecondaryTokenEntity dbEntity = (DBSecondaryTokenEntity) mEntityManager.find(DBSecondaryTokenEntity.class, entity.pkgName);
            //2. 存在更新 不存在insert
            if (dbEntity != null) {
                dbEntity.accountName = entity.accountName;
                dbEntity.secondaryToken = entity.secondaryToken;
                dbEntity.authToken = entity.authToken;
                mEntityManager.update(dbEntity);
            } else {
                mEntityManager.persist(entity);
            }
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    /**
     * @param primaryKeys 用于定位更新的条目，也就是主键
     */
    @Override
    public void updateToken(String token, String... primaryKeys) {
        throw new IllegalStateException("don't call this, call keeponlyone");
    }

    /**
     * @param primaryKeys 用于定位更新的条目，也就是主键
     */
    @Override
    public void updateRealName(String isUserReal, String... primaryKeys) {
        throw new IllegalStateException("don't call this, call keeponlyone");
    }

    @Override
    public void update(Class<? extends NearmeEntity> clazz, NearmeEntity entity) {
        // Opens and commits a transaction even for a null entity, and leaves the account cache
        // untouched whatever the entity type.
        mTransaction.beginTransaction();
        if (entity != null)
            mEntityManager.update(entity);
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    /**
     * @param accountId ,id相当于主键
     */
    @Override
    public void updateUserBasicInfo(String accountId, String boundMobile, String boundEmail, String showUserName) {
        // If no account has this id, nothing is written and the cache keeps its old value.
        mTransaction.beginTransaction();
        NewDBAccountEntity newDBAccountEntity = (NewDBAccountEntity) mEntityManager.find(NewDBAccountEntity.class, accountId);
        if (newDBAccountEntity != null) {
            newDBAccountEntity.boundMobile = boundMobile;
            newDBAccountEntity.boundEmail = boundEmail;
            // isNeed2Bind is derived from whether boundMobile is empty: null or "" gives
            // Utilities.value(true), a non-empty number gives Utilities.value(false).
            newDBAccountEntity.isNeed2Bind = Utilities.value(TextUtils.isEmpty(boundMobile));
            newDBAccountEntity.showUserName = showUserName;
            mEntityManager.update(newDBAccountEntity);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
        if (newDBAccountEntity != null && newDBAccountEntity instanceof NewDBAccountEntity) {
            UCLogUtil.i("updateUserBasicInfo  account cache");
            AccountCacheManager.getInstance().put("db_account_cache_key", newDBAccountEntity);
        }
    }

    /**
     * @param accountId, id相当于主键
     */
    @Override
    public void updateName(String accountId, String accountName, String showUserName) {
        mTransaction.beginTransaction();
        NewDBAccountEntity newDBAccountEntity = (NewDBAccountEntity) mEntityManager.find(NewDBAccountEntity.class, accountId);
        if (newDBAccountEntity != null) {
            newDBAccountEntity.accountName = accountName;
            newDBAccountEntity.showUserName = showUserName;

            newDBAccountEntity.isNameModified = Utilities.value(true);
            mEntityManager.update(newDBAccountEntity);
        } else {
            //相当于他的id是错的，这样就可以去数据库中找到相应的数据库然后更改
            List<? extends NearmeEntity> dbaccountList = queryDistinct(NewDBAccountEntity.class, true);
            // Fallback when accountId matches no row: the first distinct account row is renamed
            // and written through keepOnlyOne inside the same open transaction; if the table is
            // empty, nothing is written or cached.
            if (!Utilities.isNullOrEmpty(dbaccountList)) {
                newDBAccountEntity = (NewDBAccountEntity) dbaccountList.get(0);
                newDBAccountEntity.accountName = accountName;
                newDBAccountEntity.showUserName = showUserName;
                newDBAccountEntity.isNameModified = Utilities.value(true);
                mEntityManager.keepOnlyOne(newDBAccountEntity);
            }
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
        // Caches whichever entity was changed, either the one found by id or the fallback row.
        if (newDBAccountEntity != null && newDBAccountEntity instanceof NewDBAccountEntity) {
            UCLogUtil.i("updateName and update account cache");
            AccountCacheManager.getInstance().put("db_account_cache_key", newDBAccountEntity);
        }
    }

    @Override
    public void updateAppLoginState(String boundMobile, String pkgName, String showUserName) {// 不允许修改showusername
        mTransaction.beginTransaction();
        // The account is looked up with boundMobile as its key; a found row is written back and
        // recached, and a missing one changes nothing.
        NewDBAccountEntity newDBAccountEntity = (NewDBAccountEntity) mEntityManager.find(NewDBAccountEntity.class, boundMobile);
        if (newDBAccountEntity != null) {
            mEntityManager.update(newDBAccountEntity);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
        if (newDBAccountEntity != null && newDBAccountEntity instanceof NewDBAccountEntity) {
            UCLogUtil.i("updateAppLoginState and update account cache");
            AccountCacheManager.getInstance().put("db_account_cache_key", newDBAccountEntity);
        }
    }

    @Override
    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clazz) {
        // Reads bypass both the cache and the transaction, returning whatever the EntityManager
        // holds.
        return mEntityManager.query(clazz);
    }

    /**
     * Asks for every row of clazz, optionally de-duplicated; updateName uses it for its fallback.
     */
    @Override
    public List<? extends NearmeEntity> queryDistinct(Class<? extends NearmeEntity> clazz, boolean distinct) {
        List<? extends NearmeEntity> list =
                mEntityManager.query(clazz, distinct, null, null, null, null, null, null);
        return list;
    }

    /**
     * 仅查询uniquekey
     */
    @Override
    public NearmeEntity findByUnique(Class<? extends NearmeEntity> clazz, String value) {
        // Looks a row up by its single key value, the same find call that updateOrinsert uses with
        // pkgName.
        return mEntityManager.find(clazz, value);
    }

    @Override
    public List<? extends NearmeEntity> queryByWhereArgs(Class<? extends NearmeEntity> clazz, String colName, String[] values) {
        // colName is passed as the selection clause with distinct set, so it must carry one ? per
        // entry in values, e.g. "name=?" with one value.
        List<? extends NearmeEntity> list =
                mEntityManager.query(clazz, true, colName, values, null, null, null, null);
        return list;
    }

    /**
     * @param clazz         要查询的数据库实体
     * @param distinct      为true不允许重复
     * @param selection     搜索调条件 列名相当于 "name=? and id=? and ...."
     * @param selectionArgs 搜索条件的值 相当于String[] arg = {"1","T001","2014-01-01"};
     * @return 查询结果条目
     */
    @Override
    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clazz, boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<? extends NearmeEntity> list =
                mEntityManager.query(clazz, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
        return list;
    }

    @Override
    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clazz, boolean distinct, String selection, String[] selectionArgs, String groupBy,
                                              String[] groupByArgs, String having, String orderBy, String limit, String offset) {
        // Passes its arguments on in the EntityManager's own order (selection, distinct, groupBy,
        // groupByArgs, ...), which differs from this method's parameter order.
        List<? extends NearmeEntity> list =
                mEntityManager.query(clazz, selection, distinct, groupBy, groupByArgs, having, orderBy, limit, offset);
        return list;
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Returns the raw Cursor without closing it; the caller must close it when done.
        return mEntityManager.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }


}
