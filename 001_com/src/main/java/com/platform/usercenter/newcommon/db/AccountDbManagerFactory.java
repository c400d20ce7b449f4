/*
 * Database factory for the account store that hands the base EntityManagerFactory one shared
 * helper, built lazily around AccountSQLiteHelperImpl's singleton and reused on later calls; it
 * also publishes the database name and version constants.
 */
package com.platform.usercenter.newcommon.db;

import android.content.Context;

import com.platform.usercenter.support.dbwrapper.core.EntityManagerFactory;
import com.platform.usercenter.support.dbwrapper.core.NearmeSqlLiteOpenHelper;

/**
 * @description 全局的DbManager
 */
public class AccountDbManagerFactory extends EntityManagerFactory {
    public static final String DATABASE_NAME = "usercenter";
    public static int DATABASE_VERSION = 80302;
    private final String mDbName;

    public static int DATABASE_VERSION_ENCODE_BEGIN = 16;

    public static final int DATABASE_VERSION_FOR_TOKEN_SAFE = 80101;

    public static final int SECONDARY_RECTIFY_ENCODE_VERSION = 80105;

    public static final int THIRD_RECTIFY_ENCODE_VERSION = 80108;

    private AccountSQLiteHelperImpl mAccountSQLiteHelper;
    private NearmeSqlLiteOpenHelper mSqlLiteOpenHelper;

    public AccountDbManagerFactory(Context context, String dbName) {
        super(context, dbName);
        this.mDbName = dbName;
    }

    /**
     * 首次调用时创建 SqliteOpenHelper,之后复用同一个实例.
     */
    @Override
    public NearmeSqlLiteOpenHelper buildHelper(Context context, String dataBaseName) {
        if (null == mSqlLiteOpenHelper) {
            // The singleton helper is shared even if several factories exist; only the
            // NearmeSqlLiteOpenHelper wrapper belongs to this factory.
            mAccountSQLiteHelper = AccountSQLiteHelperImpl.getSingleton(context);
            mSqlLiteOpenHelper = new NearmeSqlLiteOpenHelper(mAccountSQLiteHelper);
        }
        return mSqlLiteOpenHelper;
    }
}
