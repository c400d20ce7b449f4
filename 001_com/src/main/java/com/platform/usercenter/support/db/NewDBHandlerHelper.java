/*
 * Static facade over one IDatabaseDispatcher that reads and writes the account, login, secondary
 * token, province/city and account status tables. init must run first, because every query and
 * write goes through mDispatcher and a null field would throw NullPointerException. Account reads
 * go through queryAllAccount, which serves an AccountCacheManager list before the database.
 * getDefaultAccount picks the signed-in row from that list or, when the list is empty, builds one
 * from the ICoreProvider found through Router; the secondary token lookup falls back to the same
 * provider. Most updaters load the default account, change fields and write it back through
 * updateAccountEntity, which writes both the old and the new account tables.
 */
package com.platform.usercenter.support.db;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.newcommon.cache.AccountCacheManager;
import com.platform.usercenter.support.db.model.AccountResult;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBAccountStatusEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBProvider;
import com.platform.usercenter.support.db.model.DBProvinceCityEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.ultro.UltroConstants;

import java.util.List;

import router.core.Router;

/**
 * 数据库操作
 */
public class NewDBHandlerHelper {

    private static final String TAG = NewDBHandlerHelper.class.getSimpleName();
    //db操作
    private static IDatabaseDispatcher mDispatcher;

    /**
     * 初始化
     *
     * @param dispatcher 数据库操作分发器
     */
    public static void init(IDatabaseDispatcher dispatcher) {
        // A null dispatcher is rejected here, so after a successful init mDispatcher is non-null.
        if (dispatcher == null) {
            throw new IllegalArgumentException("database dispatcher is null");
        }
        mDispatcher = dispatcher;
    }

    /**
     * 查询本地所有的账号，优先走缓存
     *
     * @param cache 透传给 queryDistinct
     * @return List<NewDBAccountEntity>
     */
    public static List<NewDBAccountEntity> queryAllAccount(boolean cache) {
        // A non-empty cached list is returned as is, so the cache argument only matters on a miss,
        // where it goes to queryDistinct. The cast is unchecked: whatever is stored under this key
        // must be a NewDBAccountEntity list.
        List<NewDBAccountEntity> accountEntityCacheList = (List<NewDBAccountEntity>) AccountCacheManager.getInstance().get("db_account_list_cache_key");
        if (!Utilities.isNullOrEmpty(accountEntityCacheList)) {
            UCLogUtil.i(TAG, "query accountEntityCacheList");
            return accountEntityCacheList;
        }
        UCLogUtil.i(TAG, "query db account list");
        List<NewDBAccountEntity> list = mDispatcher.queryDistinct(NewDBAccountEntity.class, cache);
        // Only non-empty results are cached, so an empty table is queried again on every call.
        if (!Utilities.isNullOrEmpty(list)) {
            AccountCacheManager.getInstance().put("db_account_list_cache_key", list);
            UCLogUtil.i(TAG, "update account  cache list");
        }
        return list;
    }

    /**
     * 查询本地所有的账号
     */
    public static List<NewDBAccountEntity> queryAllAccount() {
        return queryAllAccount(true);
    }

    /**
     * 查询本地所有的登陆信息
     *
     * @return List<DBLoginEntity>>
     */
    public static List<DBLoginEntity> queryAllLoginApp() {
        return mDispatcher.queryDistinct(DBLoginEntity.class, true);
    }

    /**
     * 数据库中更新secondary token
     *
     * @param dbSecondaryTokens DBSecondaryTokenEntity
     */
    public static void clearTableAndInsertSecondaryTokens(List<DBSecondaryTokenEntity> dbSecondaryTokens) {
        // Clearing comes first, so a null or empty list leaves the table empty, because
        // updateSecondaryTokens skips those.
        mDispatcher.clearTable(DBSecondaryTokenEntity.class.getSimpleName());
        updateSecondaryTokens(dbSecondaryTokens);
    }

    /**
     * 批量更新或插入secondary token
     *
     * @param dbSecondaryTokens DBSecondaryTokenEntity
     */
    public static void updateSecondaryTokens(List<DBSecondaryTokenEntity> dbSecondaryTokens) {
        if (dbSecondaryTokens != null && dbSecondaryTokens.size() > 0) {
            mDispatcher.updateOrinsert(dbSecondaryTokens);
        }
    }

    /**
     * 插入对对象
     * */
    public static void addAccountWithAppCode(NewDBAccountEntity entity, DBLoginEntity loginEntity) {
        insertOrUpdate(entity, loginEntity);
    }

    public static void insertOrUpdate(NewDBAccountEntity entity, DBLoginEntity loginEntity) {
        // When loginEntity is non-null, entity must be non-null too, since its accountName is read
        // before the entity null check below.
        if (loginEntity != null) {
            updateLoginStatus(entity.accountName, loginEntity.loginPackageName, loginEntity.loginAppCode);
        }

        if (entity != null) {
            updateAccountEntity(entity);
        }
    }

    public static void updateLoginStatus(String accountName, String
            loginPkgName, String loginAppCode) {
        if (TextUtils.isEmpty(accountName)) {
            return;
        }
        boolean isInnerApp = false;
        // loginPkgName is compared case-insensitively with each inner package. A null name never
        // matches, because equalsIgnoreCase(null) is false.
        for (String aPackageString : AppPackageList.INNER_APP_PACKAGES) {
            if (aPackageString != null && aPackageString.equalsIgnoreCase(loginPkgName)) {
                isInnerApp = true;
                break;
            }
        }
        // A match writes one row per inner package, each with the fixed app code "2011" in place
        // of loginAppCode. For example, with three inner packages, signing in from any one of them
        // stores three rows. Otherwise one row is written through updateOrinsert, keyed by the
        // package name.
        if (isInnerApp) {
            List<DBLoginEntity> loginEntityList = Lists.newArrayList();
            for (String packageName : AppPackageList.INNER_APP_PACKAGES) {
                DBLoginEntity dbLoginEntity = new DBLoginEntity();
                dbLoginEntity.accountName = accountName;
                dbLoginEntity.loginAppCode = "2011";
                dbLoginEntity.loginPackageName = packageName;
                loginEntityList.add(dbLoginEntity);
            }
            mDispatcher.insertOrReplace(loginEntityList);
        } else {
            DBLoginEntity loginEntity = new DBLoginEntity();
            loginEntity.accountName = accountName;
            loginEntity.loginAppCode = loginAppCode;
            loginEntity.loginPackageName = loginPkgName;
            mDispatcher.updateOrinsert(loginEntity, loginEntity.loginPackageName);
        }
    }

    /**
     * 更新账户信息
     *
     * @param accountName 帐号名
     * @param authToken   token
     */
    public static void updateAccount(String accountName, String authToken) {
        // Nothing changes when no default account is found. When the account tables are empty but
        // the core provider has a signed-in user, the account built from it is written into both
        // tables by updateAccountEntity.
        NewDBAccountEntity accountEntity = getDefaultAccount();
        if (accountEntity != null) {
            accountEntity.authToken = authToken;
            accountEntity.accountName = accountName;
            updateAccountEntity(accountEntity);
        }
    }

    /**
     * 判断用户是否登录
     */
    public static boolean isUserLogin(String appcode) {
        // The result depends only on whether getDefaultAccount finds or builds an account.
        return getDefaultAccount() != null;
    }

    /**
     * 取出存在数据库中的SecondaryToken值
     *
     * @param context Context
     * @return String
     */
    public static String getSecondaryToken(Context context) {
        DBSecondaryTokenEntity bean = getSecondaryTokenEntity(context);
        return bean == null ? null : bean.secondaryToken;
    }

    /**
     * 保存账户信息
     */
    public static void addAccount(NewDBAccountEntity entity) {
        updateAccountEntity(entity);
    }

    /**
     * 根据传入帐号查询业务类型及登录状态
     *
     * @param name 登录名
     * @return 登录信息集合
     */
    public static List<DBLoginEntity> queryLoginInfoByName(String name) {
        // An empty name returns null rather than an empty list.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return mDispatcher.queryByWhereArgs(DBLoginEntity.class, "accountName = ?", new String[]{name});
    }

    /**
     * 取出存在数据库中的SecondaryToken值
     *
     * @param context Context
     * @return DBSecondaryTokenEntity
     */
    public static DBSecondaryTokenEntity getSecondaryTokenEntity(Context context) {
        if (context == null) {
            return null;
        }
        // The fallback runs only when no row exists for this package. A row with an empty token is
        // still returned, so in that case the provider's token is not consulted.
        DBSecondaryTokenEntity entity = querySecondaryTokenEntity(context.getApplicationContext().getPackageName());
        return entity != null ? entity : newerSecondaryTokenEntity(context.getApplicationContext());
    }

    /**
     * The app's secondary token as the newer sign-ins store it (the core provider's getOldSecondaryToken), for where
     * this table holds no row; null when it holds none either.
     */
    private static DBSecondaryTokenEntity newerSecondaryTokenEntity(Context context) {
        ICoreProvider core = Router.getInstance().getService(ICoreProvider.class);
        // A missing core provider and an empty token both end in null. When user info is missing,
        // the entity carries just the package name and token.
        String token = core == null ? null : core.getOldSecondaryToken(context);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        AcDbUserInfo info = core.getDbUserInfo();
        DBSecondaryTokenEntity entity = new DBSecondaryTokenEntity();
        entity.pkgName = context.getPackageName();
        if (info != null) {
            entity.accountName = info.accountName;
            entity.showUserName = info.userName;
            entity.ssoid = info.ssoid;
        }
        entity.secondaryToken = token;
        return entity;
    }

    /**
     * 取出存在数据库中的SecondaryToken值
     *
     * @param pkName String
     * @return DBSecondaryTokenEntity
     */
    public static DBSecondaryTokenEntity querySecondaryTokenEntity(String pkName) {
        if (TextUtils.isEmpty(pkName)) {
            return null;
        }
        List<DBSecondaryTokenEntity> tokenEntityList = mDispatcher.queryByWhereArgs(DBSecondaryTokenEntity.class, "pkgName = ?", new String[]{pkName});
        if (Utilities.isNullOrEmpty(tokenEntityList)) {
            return null;
        }

        //找到第一个不为空
        for (DBSecondaryTokenEntity secondaryTokenEntity : tokenEntityList) {
            if (secondaryTokenEntity != null && !TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
                UCLogUtil.d(TAG, "has secondary token");
                return secondaryTokenEntity;
            }
        }

        return tokenEntityList.get(0);
    }

    /**
     * 查询所有的secondary token
     */
    public static List<DBSecondaryTokenEntity> queryAllSecondrayToken() {
        return mDispatcher.queryDistinct(DBSecondaryTokenEntity.class, true);
    }

    /**
     * 查询默认账号
     *
     * @return NewDBAccountEntity
     */
    public static NewDBAccountEntity getDefaultAccount() {
        List<NewDBAccountEntity> mAccounts = queryAllAccount();
        // The core provider is asked only when the account list is null or empty; a non-empty list
        // with no qualifying row gives null.
        if (Utilities.isNullOrEmpty(mAccounts)) {
            return newerDefaultAccount();
        }

        for (NewDBAccountEntity accountEntity : mAccounts) {
            // The default account is the first row with a non-empty name, a non-empty auth token
            // and isDefault equal to 0.
            if (accountEntity != null
                    && !TextUtils.isEmpty(accountEntity.accountName)
                    && !TextUtils.isEmpty(accountEntity.authToken)
                    && accountEntity.isDefault == 0) {
                UCLogUtil.d(TAG, "has default account ");
                return accountEntity;
            }
        }

        UCLogUtil.d(TAG, "has none default account");
        return null;
    }

    /**
     * The account that the newer sign-ins store (the core provider's user info and tokens), for where this table holds
     * no row; null when nobody is signed in there either.
     */
    private static NewDBAccountEntity newerDefaultAccount() {
        ICoreProvider core = Router.getInstance().getService(ICoreProvider.class);
        AcDbUserInfo info = core == null ? null : core.getDbUserInfo();
        // Both a non-empty account name and a non-empty refresh ticket are required, and the
        // ticket then fills authToken and refreshTicket alike. The entity is built fresh on each
        // call and is not stored here.
        if (info == null || TextUtils.isEmpty(info.accountName) || TextUtils.isEmpty(core.getRefreshTicket())) {
            return null;
        }
        NewDBAccountEntity entity = new NewDBAccountEntity();
        entity.ssoid = info.ssoid;
        entity.accountName = info.accountName;
        entity.showUserName = info.userName;
        entity.authToken = core.getRefreshTicket();
        entity.refreshTicket = core.getRefreshTicket();
        entity.primaryToken = core.getPrimaryToken();
        entity.isNeed2Bind = info.isNeed2Bind;
        entity.isNameModified = info.isNameModified;
        entity.avatar = info.avatar;
        entity.country = info.country;
        return entity;
    }

    /**
     * 根据name查询所有app
     */
    public static List<DBLoginEntity> getAllAppCodeByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return mDispatcher.queryByWhereArgs(DBLoginEntity.class, "accountName = ?", new String[]{name});
    }

    /**
     * 根据帐号名删除帐号
     *
     * @param name  accountName 账号
     * @param clear true-清空帐号相关表
     */
    public static void delAccountByName(String name, boolean clear) {
        // With clear set, all three tables are emptied whatever the name is, which is what the
        // one-argument overload does. Without it, only the two account tables lose rows for that
        // name and the login rows stay.
        if (clear) {
            clearTable(DBAccountEntity.class.getSimpleName());
            clearTable(NewDBAccountEntity.class.getSimpleName());
            clearTable(DBLoginEntity.class.getSimpleName());
        } else  {
            mDispatcher.delete(DBAccountEntity.class, name);
            mDispatcher.delete(NewDBAccountEntity.class, name);
        }
    }

    public static void delAccountByName(String name) {
        delAccountByName(name, true);
    }

    /**
     * 清表
     *
     * @param tableName 表名
     */
    public static void clearTable(String tableName) {
        mDispatcher.clearTable(tableName);
    }

    /**
     * 更新用户名信息
     *
     * @param oldName         帐号名
     * @param username        用户名
     * @param showAccountName 展示用的用户名
     * @return List<DBLoginEntity> 用户登录名信息缓存
     */
    public static List<DBLoginEntity> updateUserName(String oldName, String username, String showAccountName) {
        // The login rows are renamed even when no default account is found, because
        // updateLoginInfoName runs regardless.
        NewDBAccountEntity newDBAccount = getDefaultAccount();
        if (newDBAccount != null) {
            newDBAccount.accountName = username;
            newDBAccount.showUserName = showAccountName;
            newDBAccount.isNameModified = Utilities.value(true);
            updateAccountEntity(newDBAccount);
        }
        return updateLoginInfoName(oldName, username);
    }

    /**
     * 更新展示用的用户名
     *
     * @param showName 生成的新展示用的用户名/昵称
     */
    public static void updateShowName(String showName) {
        NewDBAccountEntity newDBAccount = getDefaultAccount();
        if (newDBAccount != null) {
            newDBAccount.showUserName = showName;
            updateAccountEntity(newDBAccount);
        }
    }

    /**
     * 更新全称名称
     */
    public static void updateFullName(String nearmeName, String dbName) {
        NewDBAccountEntity accountEntity = getDefaultAccount();
        // nearmeName reaches only the DBAccountEntity row: updateAccountEntity copies it there and
        // then blanks it on the NewDBAccountEntity before writing.
        if (accountEntity != null) {
            accountEntity.nearmeName = nearmeName;
            updateAccountEntity(accountEntity);
        }
    }

    /**
     * @param entity Account表数据库 *
     */
    public static void updateAccountEntity(NewDBAccountEntity entity) {
        // entity must be non-null, since parseAccountEntity returns null for null and encode would
        // then throw. The old-format row is built first because the next lines blank nearmeName,
        // firstName and lastName on the caller's object, which may be an element of the cached
        // account list; only the old table keeps those names.
        DBAccountEntity dbAccountEntity = parseAccountEntity(entity);
        mDispatcher.keepOnlyOne(dbAccountEntity.encode());
        entity.nearmeName = "";
        entity.firstName = "";
        entity.lastName = "";
        mDispatcher.keepOnlyOne(entity);

    }

    public static AccountResult getBindInfo() {
        AccountResult result = new AccountResult();
        NewDBAccountEntity accountEntity = getDefaultAccount();
        if (accountEntity != null && !TextUtils.isEmpty(accountEntity.accountName)) {
            // Without a default account the result is returned as newly constructed. needBind and
            // nameModified are true only when the stored flags equal 1. The shown name goes to
            // accountName and the login name to oldUserName.
            result.setNeedBind(accountEntity.isNeed2Bind== 1 ? true : false);
            result.setAccountName(accountEntity.showUserName);
            result.setOldUserName(accountEntity.accountName);
            result.setNameModified(accountEntity.isNameModified == 1 ? true : false);
        }
        return result;
    }

    /**
     * 更新登录帐号
     *
     * @param oldName 旧名
     * @param newName 新名
     */
    private static List<DBLoginEntity> updateLoginInfoName(String oldName, String newName) {
        // The returned list holds the same entities with accountName already replaced; null or
        // empty lookups are returned unchanged.
        List<DBLoginEntity> dbLoginEntityList = queryLoginInfoByName(oldName);
        if (Utilities.isNullOrEmpty(dbLoginEntityList)) {
            return dbLoginEntityList;
        }

        for (DBLoginEntity loginEntity : dbLoginEntityList) {
            if (loginEntity != null) {
                loginEntity.accountName = newName;
                UCLogUtil.e(TAG, "update appcode = " + loginEntity.loginAppCode + ",accountName = " + newName);
                mDispatcher.update(DBLoginEntity.class, loginEntity);
            }
        }
        return dbLoginEntityList;
    }

    public static List<DBProvinceCityEntity> queryAllCity(int type) {
        // The type is compared as a string argument, matching the dbtype that
        // insertProvinceCityList stamps on each row.
        return mDispatcher.queryByWhereArgs(DBProvinceCityEntity.class, "dbtype = ?", new String[]{type + ""});
    }


    public static void insertProvinceCityList(List<DBProvinceCityEntity> list, int type) {
        if (Utilities.isNullOrEmpty(list)) {
            return;
        }
        // Every non-null item is stamped with type so queryAllCity(type) can find it; null items
        // are still passed to insertOrReplace.
        for (DBProvinceCityEntity item : list) {
            if (item != null) {
                item.dbtype = type;
            }
        }
        mDispatcher.insertOrReplace(list);
    }

    /**
     * 更新账号状态并通知监听者
     */
    public static void updateAccountStatus(boolean dataInitSuccess) {
        DBAccountStatusEntity dbAccountStatusEntity = new DBAccountStatusEntity();
        dbAccountStatusEntity.accountStatus = Utilities.value(dataInitSuccess);
        // The fixed primary key makes insertOrReplace overwrite one status row. The write comes
        // before notifyChange, so observers of the content URI read the new value when they
        // re-query.
        dbAccountStatusEntity.primaryKey = UltroConstants.PRIMARY_KEY;
        mDispatcher.insertOrReplace(dbAccountStatusEntity);
        BaseApp.mContext.getContentResolver().notifyChange(DBProvider.AccountStatusTable.CONTENT_URI, null);
    }

    /**
     * 判断用户是否登录
     *
     * @return true-登陆
     */
    public static boolean checkHasAccount() {
        // Both parts may come from the core provider fallbacks when the tables are empty.
        return getDefaultAccount() != null && !TextUtils.isEmpty(getSecondaryToken(BaseApp.mContext));
    }

    public static DBAccountEntity parseAccountEntity(NewDBAccountEntity bean) {
        if (bean == null) {
            return null;
        }
        DBAccountEntity entity = new DBAccountEntity();
        entity.ssoid = bean.ssoid;
        entity.accountName = bean.accountName;
        entity.keBi = bean.keBi;
        // authToken is taken from refreshTicket, not from the bean's authToken. The expiry is
        // stamped with the current time, and isDefault is forced to 0.
        entity.authToken = bean.refreshTicket;
        entity.autoTokenExpirationTime = System.currentTimeMillis();
        entity.isDefault = 0;
        entity.isNeed2Bind = bean.isNeed2Bind ;
        entity.boundMobile = bean.boundMobile;
        entity.isNameModified = bean.isNameModified;
        entity.showUserName = bean.showUserName;
        entity.nearmeName = bean.nearmeName;
        entity.country = bean.country;
        entity.firstName = bean.firstName;
        entity.lastName = bean.lastName;
        entity.avatar = bean.avatar;
        return entity;
    }
}
