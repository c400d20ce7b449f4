/*
 * Opens the account SQLite database through one shared helper, builds its account, login, region,
 * reminder, status and secondary-token tables from entity classes, and carries their rows across
 * version changes. On create, every table is built and a saved backup is restored into the new
 * file. On upgrade, each old table is first read into a cursor or a list of ContentValues, then
 * dropped, recreated and refilled, and account columns are decrypted with AccountCipher and
 * re-encoded for the original Account table. On downgrade, every table is dropped and rebuilt and
 * a logout broadcast is sent. Progress and errors go into mStatMap, which is merged into mSqlStat
 * and committed as one statistics event.
 */
package com.platform.usercenter.newcommon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.io.Cursors;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.newcommon.crypto.AccountCipher;
import com.platform.usercenter.support.AccountBroadcastHelper;
import com.platform.usercenter.support.accountmanager.AccountManagerHelper;
import com.platform.usercenter.support.db.BackupAndRestore;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.DbTempFileHelper;
import com.platform.usercenter.support.db.IAccountRestore;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBAccountStatusEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBProvider;
import com.platform.usercenter.support.db.model.DBProvinceCityEntity;
import com.platform.usercenter.support.db.model.DBRemindEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.support.dbwrapper.util.DBTableBuilder;
import com.platform.usercenter.support.report.ErrorReporter;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.WebViewManager;
import com.platform.usercenter.ultro.token.PrimaryTokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountSQLiteHelperImpl extends SQLiteOpenHelper implements IAccountRestore {

    private Context mContext;

    /**
     * Set only in onOpen, so it stays null until the database has been opened once; dropAllTable()
     * relies on it.
     */
    private SQLiteDatabase mInnerDb;

    /**
     * Last handles returned by the overridden getters, kept so that close() can close exactly
     * these.
     */
    private SQLiteDatabase mWriteDB;

    private SQLiteDatabase mReadDB;

    /**
     * Created lazily by getSingleton; later calls return the same instance whatever context they
     * pass.
     */
    private static AccountSQLiteHelperImpl mSingleton;

    /**
     * Collects the lifecycle event name and, through putInfoMap, the per-step messages from
     * mStatMap before each commit.
     */
    private StatisticsHelper.StatBuilder mSqlStat = new StatisticsHelper.StatBuilder().tag("106").eventId("10607100001").putInfo("AccountSQLiteHelperImpl", "init");

    private String mDbName;

    /**
     * Keys are step labels, so a later put under the same label replaces the earlier message; for
     * example "upgradeDB 0" ends holding the last of its three messages.
     */
    private HashMap<String, String> mStatMap = Maps.newHashMap();

    public AccountSQLiteHelperImpl(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
        // Keeps the application context rather than the caller's context, because the singleton
        // outlives any single screen.
        mContext = context.getApplicationContext();
        mDbName = dbName;
    }

    public static AccountSQLiteHelperImpl getSingleton(Context context) {
        if (mSingleton == null) {
            // The file its factory is named for (usercenter.db belongs to the Room databases of the later versions).
            mSingleton = new AccountSQLiteHelperImpl(context, AccountDbManagerFactory.DATABASE_NAME, null,
                    AccountDbManagerFactory.DATABASE_VERSION);
        }
        return mSingleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDB(db);
    }

    /**
     * Runs inside onCreate, and also at the end of dropAllTable, so a downgrade or a manual wipe
     * rebuilds the same seven tables.
     */
    private void createDB(SQLiteDatabase db) {
        UCLogUtil.i("createDB");
        mSqlStat.putInfo("event", "createDB");
        // 1、建原始ACCOUNT表
        db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountEntity()));
        // 2、建新Account表
        db.execSQL(DBTableBuilder.createSQLStatement(new NewDBAccountEntity()));
        // 3、建Login表
        db.execSQL(DBTableBuilder.createSQLStatement(new DBLoginEntity()));
        // 4、建PROVINCE_CITY表
        db.execSQL(DBTableBuilder.createSQLStatement(new DBProvinceCityEntity()));
        // 5、建Remind表
        db.execSQL(DBTableBuilder.createSQLStatement(new DBRemindEntity()));
        // 6、建AccountStatus表
        db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountStatusEntity()));

        // 7、SecondaryTokenTable表
        db.execSQL(DBTableBuilder.createSQLStatement(new DBSecondaryTokenEntity()));

        // 8、恢复数据
        DbTempFileHelper.getInstance().setSQLiteOpenHelper(this);

        // The helper is registered with DbTempFileHelper just before this call, so the backup
        // restore can reach this open helper while the new tables are still empty.
        DBBackUpAndRestorHelper.getInstance().restore(db, AccountDbManagerFactory.DATABASE_VERSION);
        mSqlStat.commit();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Remembers the open database so that later table drops can run without reopening it.
        mInnerDb = db;

    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldversion, int newVersion) {
        UCLogUtil.i("onUpgrade");
        mSqlStat.putInfo("event", "onUpgrade");

        upgradeDB(db, oldversion, newVersion);

        // The notification and ticket refresh are posted to the main thread 2000 ms later, so they
        // run after onUpgrade has returned rather than during the schema change.
        BackgroundExecutor.getMainHandler().postDelayed(() -> {
            // Only a database upgraded from exactly 80101 gets the account-status change
            // notification; every upgrade gets the ticket refresh.
            if (oldversion == 80101) {
                try {
                    BaseApp.mContext.getContentResolver().notifyChange(
                            DBProvider.AccountStatusTable.CONTENT_URI, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            WebViewManager.getInstance().getTicketRefresher().refresh(hashCode(), BaseApp.mContext, "DBUpgradeRefreshTicket");
        }, 2000);
    }

    private void upgradeDB(SQLiteDatabase db, int oldversion, int newVersion) {
        try {
            // 0 在旧表中查询出新登录体系的账号，如果有，重建原始Account表，将原始ACCOUNT数据，初始化到新Account表，同时将新的账号信息恢复到新Login表和新Account表
            Cursor cursor = queryOldData(db, NewDBAccountEntity.class.getSimpleName());
            // Reads the new Account table fully into memory, then drops and recreates it and
            // reinserts the rows; the result is the row id of the last insert, or -1 when the
            // table was empty or the restore failed.
            long newAccountsize = restoreSQLData(cursor, db, NewDBAccountEntity.class.getSimpleName(),
                    new NewDBAccountEntity());
            UCLogUtil.e("upgradeDB 0 restore NewAccount result = " + newAccountsize);
            mStatMap.put("upgradeDB 0", "restore NewAccount result = " + newAccountsize);
            // Becomes true only when old Account rows exist and the new Account table restore
            // returned -1, so restoreAccount then writes the account into both tables.
            boolean syncUpdateNewAccountEntity = false;
            Cursor oldCursor = queryOldData(db, DBAccountEntity.class.getSimpleName());
            // 有可能是修复老库版本
            Cursor loginCursor = null;
            // Login rows are captured only when the original Account table has rows; otherwise
            // loginCursor stays null and no login data is carried over.
            if (!Cursors.isNullOrEmpty(oldCursor)) {
                loginCursor = queryOldData(db, DBLoginEntity.class.getSimpleName());
                // Reads the rows into the cursor now, while the old Login table still holds them.
                Cursors.isNullOrEmpty(loginCursor);
            }
            // The original Account table is dropped only after its rows and the Login rows are
            // already held in cursors, so dropping it loses nothing those cursors cover.
            db.execSQL(DBTableBuilder.dropSQLStatement(DBAccountEntity.class.getSimpleName()));
            // 1 重建原始Account表
            db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountEntity()));
            // 2 恢复Account表数据，newAccountsize < 0 时同步写入新Account表
            if (!Cursors.isNullOrEmpty(oldCursor)) {
                UCLogUtil.e("upgradeDB 0 restoreAccount for DBAccountEntity");
                mStatMap.put("upgradeDB 0", "upgradeDB 0 restoreAccount for DBAccountEntity");
                if (newAccountsize < 0) {
                    syncUpdateNewAccountEntity = true;
                }
                restoreAccount(oldCursor, db, oldversion, syncUpdateNewAccountEntity);
            } else {
                //修复老库版本，Account表为空
                if (newAccountsize >= 0) {
                    UCLogUtil.e("upgradeDB 0 restoreAccount for NewDBAccountEntity");
                    mStatMap.put("upgradeDB 0", "upgradeDB 0 restoreAccount for NewDBAccountEntity");
                    // With the original Account table empty but new Account rows present, the
                    // account is rebuilt from the new table into the original one, with syncing
                    // left false so the new table is not written twice.
                    restoreAccount(queryOldData(db, NewDBAccountEntity.class.getSimpleName()), db, oldversion,
                            syncUpdateNewAccountEntity);
                }
            }


            // The secondary-token table goes through the same read, drop, recreate and reinsert
            // cycle; its result is not checked.
            cursor = queryOldData(db, DBSecondaryTokenEntity.class.getSimpleName());
            // 恢复SecondaryTokenEntity表
            restoreSQLData(cursor, db, DBSecondaryTokenEntity.class.getSimpleName(), new DBSecondaryTokenEntity());


            // Login is dropped only after loginCursor has captured its rows; without that earlier
            // capture, the restore below would find nothing.
            db.execSQL(DBTableBuilder.dropSQLStatement(DBLoginEntity.class.getSimpleName()));
            // 3 重建新Login表
            db.execSQL(DBTableBuilder.createSQLStatement(new DBLoginEntity()));

            // After restoreAccount, the new Account table must hold at least one row before the
            // saved login rows are written back; an empty table means no usable account, so login
            // data is discarded.
            Cursor newAccountCursor = queryOldData(db, NewDBAccountEntity.class.getSimpleName());
            if (!Cursors.isNullOrEmpty(newAccountCursor)) {
                Cursors.close(newAccountCursor);
                // 5、恢复新Login表数据
                if (!Cursors.isNullOrEmpty(loginCursor)) {
                    restoreSQLData(loginCursor, db,
                            DBLoginEntity.class.getSimpleName(), new DBLoginEntity());
                }
            } else {
                Cursors.close(newAccountCursor);
                UCLogUtil.e("upgradeDB  account is error 1");
                mStatMap.put("upgradeDB 1", "account is error 1");
                // The logout broadcast is skipped only if mContext is null, which cannot happen
                // after the constructor has run.
                if (mContext != null) {
                    // 如果账号信息不正确，则直接推出账号，库已升级至新版本
                    AccountBroadcastHelper.sendLogoutBroadcast(BaseApp.mContext);
                }
            }
            Cursors.close(loginCursor);
            // 2、重建PROVINCE_CITY表
            db.execSQL(DBTableBuilder.dropSQLStatement(DBProvinceCityEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBProvinceCityEntity()));
            // The province and city table is not carried over but refilled from a bundled SQL
            // resource file.
            DBBackUpAndRestorHelper.getInstance()
                    .executeSqlFromResource(db, "/assets/service_net_cities.txt");
            // 6、重建原始Remind表
            db.execSQL(DBTableBuilder.dropSQLStatement(DBRemindEntity.class.getSimpleName()));
            // 7、建Remind表
            db.execSQL(DBTableBuilder.createSQLStatement(new DBRemindEntity()));


        } catch (Exception e) {
            // Any failure ends the remaining steps, but the exception is swallowed, so onUpgrade
            // still returns normally and the tables dropped so far stay as they are.
            String stack = Log.getStackTraceString(e);
            UCLogUtil.e("upgradeDB error 3" + stack);
            mStatMap.put("upgradeDB 3", "upgradeDB error 3" + stack);
        }
    }

    /**
     * 重建指定表并恢复其数据
     *
     * @param oldCursor 查询
     * @param db        创建
     * @param tableName 表名
     * @param obj       实体
     */
    @Override
    public long restoreSQLData(Cursor oldCursor, SQLiteDatabase db, String tableName, NearmeEntity obj) {
        // Without a database nothing is dropped, and -1 tells the caller that nothing was
        // restored.
        if (null == db) {
            return -1;
        }
        try {
            // The rows must be copied out before the drop below; readSQLData also closes the
            // cursor, so callers must not reuse it.
            List<ContentValues> mValues = readSQLData(oldCursor);
            db.execSQL(DBTableBuilder.dropSQLStatement(tableName));
            db.execSQL(DBTableBuilder.createSQLStatement(obj));
            long rows = -1;
            // An empty or null source still leaves a freshly recreated, empty table and yields -1;
            // for example, two source rows inserted as row ids 1 and 2 return 2.
            if (mValues != null && !mValues.isEmpty()) {
                db.beginTransaction();
                for (ContentValues value : mValues) {
                    rows = db.insert(tableName, null, value);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                return rows;
            }
        } catch (Exception e) {
            ErrorReporter.reportException(e, "ota_e_restore_login");
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 读取游标中的所有数据，读取后关闭游标
     */
    private List<ContentValues> readSQLData(Cursor oldCursor) {
        if (Cursors.isNullOrEmpty(oldCursor)) {
            Cursors.close(oldCursor);
            return null;
        }
        List<ContentValues> mValues = new ArrayList<>();
        try {
            // Every column is copied with getString, so all values are reinserted as text and
            // SQLite column affinity decides how they are stored.
            while (oldCursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < oldCursor.getColumnCount(); i++) {
                    values.put(oldCursor.getColumnName(i), oldCursor.getString(i));
                }
                mValues.add(values);
            }
        } catch (Exception e) {
            ErrorReporter.reportException(e, "ota_e_restore_login");
            e.printStackTrace();
        } finally {
            Cursors.close(oldCursor);
        }
        return mValues;
    }

    /**
     * 在旧表中查询所有数据
     */
    public Cursor queryOldData(SQLiteDatabase db, String tableName) {
        Cursor oldCursor = null;
        try {
            // Selects every column and row of the table; a missing table throws, which is caught
            // and reported.
            oldCursor = db.query(tableName, null, null, null, null, null, null);
        } catch (Exception e) {
            ErrorReporter.reportException(e, "upgrade_e_restore_account");
            String stack = Log.getStackTraceString(e);
            UCLogUtil.e("queryOldData  error " + stack);
            mStatMap.put("queryOldData  error ", stack);
            // 处理下cursor==null的异常情况
            oldCursor = null;
        }
        // A null result is valid and means the table could not be queried; the Cursors helpers
        // used by callers accept null.
        return oldCursor;
    }

    /**
     * 恢复Account表的数据 数据可能是旧登录体系也可能是新登录体系
     */
    @Override
    public void restoreAccount(Cursor oldCursor, SQLiteDatabase db, int oldVersion,
                               boolean syncUpdateNewAccountEntity) {
        try {
            UCLogUtil.e(
                    "restoreAccount  begin oldVersion = " + oldVersion + " syncUpdateNewAccountEntity = "
                            + syncUpdateNewAccountEntity);
            mStatMap.put("upgradeDB 4",
                    "restoreAccount  begin oldVersion = " + oldVersion + " syncUpdateNewAccountEntity ="
                            + syncUpdateNewAccountEntity);
            // The cursor is still closed in the finally block on this early return.
            if (Cursors.isNullOrEmpty(oldCursor) || db == null) {
                return;
            }
            // Only the first row is restored, so at most one account is carried over.
            if (oldCursor.moveToFirst()) {
                // Accounts from versions before DATABASE_VERSION_ENCODE_BEGIN had their ordinary
                // columns stored without encoding, so those columns get encoded when written back
                // to the original table.
                boolean isInitialEncode = oldVersion < AccountDbManagerFactory.DATABASE_VERSION_ENCODE_BEGIN;

                ContentValues mRestoreValues = new ContentValues();
                ContentValues newValues = new ContentValues();

                AccountCipher cipher = new AccountCipher();

                // Each key is handled in its own try block, so a column that fails to decrypt is
                // skipped without losing the other columns.
                for (String key : BackupAndRestore.DBACCOUNT_PROJECTION) {
                    try {
                        int index = oldCursor.getColumnIndex(key);
                        if (index >= 0) {
                            String value = oldCursor.getString(index);
                            UCLogUtil.d("restore key = " + key);
                            mStatMap.put("upgradeDB 6" + key, "restore key = " + key);
                            if (TextUtils.equals("keBi", key)) {
                                // keBi is not copied: the original table always gets 222.0 and the
                                // new table 0.0.
                                mRestoreValues.put(key, 222.0F);
                                newValues.put(key, 0.0F);
                            } else if (DBAccountEntity.decodeField.contains(key)) {
                                String  token;
                                // authToken and ssoid use their own decrypt methods; the other
                                // decode fields use the keyed decrypt, and an empty result leaves
                                // that key out of both value sets.
                                if (TextUtils.equals(key, "authToken")) {
                                    token = cipher.decrypt(value);
                                } else if (TextUtils.equals(key, "ssoid")) {
                                    token = cipher.decryptId(value);
                                } else {
                                    token = cipher.decrypt(value, cipher.key);
                                }
                                if (!TextUtils.isEmpty(token)) {
                                    mRestoreValues.put(key, DBAccountEntity.encode(token));
                                    newValues.put(key, token);
                                }
                            } else if (DBAccountEntity.ignoreEncode.contains(key)) {
                                // These columns are copied unchanged into both tables.
                                mRestoreValues.put(key, value);
                                newValues.put(key, value);
                            } else {
                                String  token = cipher.decrypt(value, cipher.key);
                                // The new table always gets the plain decrypted value; for
                                // example, if the old version is below the encode threshold, the
                                // original table gets encode(token), otherwise the plain token.
                                mRestoreValues.put(key, isInitialEncode ? DBAccountEntity.encode(token) : token);
                                newValues.put(key, token);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UCLogUtil.d("restore key fail  error = " + e.getMessage());
                        mStatMap.put("upgradeDB 8", "restore key fail , error = " + e.getMessage());
                    }
                }

                // An account is written only when authToken decoded to a non-empty value; the new
                // table copy is made only when syncing was requested.
                if (!TextUtils.isEmpty(mRestoreValues.getAsString("authToken"))) {
                    db.insert(DBAccountEntity.class.getSimpleName(), "isDefault", mRestoreValues);
                    //修复库本身时，newAccount表不需要同步
                    if (syncUpdateNewAccountEntity) {
                        db.insert(NewDBAccountEntity.class.getSimpleName(), "isDefault", newValues);
                    }
                    UCLogUtil.e("restoreAccount  end");
                    mStatMap.put("upgradeDB 11", "restoreAccount  end");
                } else if (mRestoreValues.size() > 0) {
                    // Without a stored token, versions from 80101 on try to fetch the primary
                    // token from the account manager; older versions log out at once.
                    if (oldVersion >= 80101) {
                        long start = System.currentTimeMillis();
                        // 从系统账号管理器取回token，超过1秒视为超时
                        AccountManagerHelper.requestPrimaryToken(BaseApp.mContext, null, token -> {
                            // The time is checked when the callback runs; a token that arrives
                            // 1500 ms after start is discarded and leads to logout just like a
                            // missing token.
                            if (!TextUtils.isEmpty(token) && (System.currentTimeMillis() - start <= 1000)) {
                                mRestoreValues.put("authToken", DBAccountEntity.encode(token));
                                newValues.put("authToken", token);
                                db.insert(DBAccountEntity.class.getSimpleName(), "isDefault", mRestoreValues);
                                //修复库本身时，newAccount表不需要同步
                                if (syncUpdateNewAccountEntity) {
                                    db.insert(NewDBAccountEntity.class.getSimpleName(), "isDefault", newValues);
                                }
                                UCLogUtil.d("restore token from AccountManager");
                                mStatMap.put("upgradeDB authToken", "restore token from AccountManager");
                            } else {
                                PrimaryTokenManager.getInstance().getLogoutDelegate()
                                        .logout(BaseApp.mContext);
                                UCLogUtil.d("restore old Authtoken hasNone primaryToken or timeout");
                                mStatMap.put("upgradeDB 9", "restore old Authtoken hasNone primaryToken  or timeout");
                            }
                            mSqlStat.putInfoMap(mStatMap).commit();
                        });
                    } else {
                        mStatMap.put("upgradeDB 9", "logout and clear");
                        PrimaryTokenManager.getInstance().getLogoutDelegate()
                                .logout(BaseApp.mContext);
                    }
                }
                // Commits the statistics collected so far; when the token callback runs later, it
                // adds its own result and commits again.
                mSqlStat.putInfoMap(mStatMap).commit();
            }
        } catch (Exception e) {
            ErrorReporter.reportException(e, "upgrade_e_restore_account");
            String stack = Log.getStackTraceString(e);
            UCLogUtil.e("restoreAccount  error " + stack);
            mStatMap.put("upgradeDB 10", "restoreAccount  error " + stack);
            mSqlStat.putInfoMap(mStatMap).commit();
        } finally {
            // The cursor is closed even when an asynchronous token request is still pending; the
            // callback uses only the ContentValues built above.
            Cursors.close(oldCursor);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UCLogUtil.d("onDowngrade");
        mSqlStat.putInfo("event", "onDowngrade");
        // Every table is dropped and rebuilt, so all data is lost on downgrade except what the
        // backup restore in createDB brings back.
        dropAllTable(db);
        if (mContext != null) {
            // 降级后重建所有表，直接退出账号
            AccountBroadcastHelper.sendLogoutBroadcast(BaseApp.mContext);
        }
    }

    /**
     * Clears the backup before the rebuild, because the rebuild ends by calling restore on that
     * same backup helper.
     */
    public void dropAllTable() {
        // 清空BackupAndRestore内容
        DBBackUpAndRestorHelper.getInstance().clearBackup();
        // Needs onOpen to have run; until then mInnerDb is null.
        dropAllTable(mInnerDb);
    }

    private void dropAllTable(SQLiteDatabase db) {
        String[] tblNames = getAllTableName(db);
        if (tblNames != null) {
            for (String tblName : tblNames) {
                // android_metadata and sqlite_sequence are SQLite and Android internal tables;
                // they are skipped and never dropped.
                if ("android_metadata".equals(tblName))
                    continue;
                if ("sqlite_sequence".equals(tblName))
                    continue;
                db.execSQL(DBTableBuilder.dropSQLStatement(tblName));
            }
        }

        // Rebuilds the full schema right after the drops, so the database is never left without
        // its tables.
        onCreate(db);
    }

    private String[] getAllTableName(SQLiteDatabase db) {
        // sqlite_master has entries for indexes and triggers as well as tables; selecting distinct
        // tbl_name lists each owning table once.
        Cursor cursor = db.rawQuery("select distinct tbl_name from Sqlite_master", null);
        String[] columnNames = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) { // 数据集非空
                columnNames = new String[cursor.getCount()];
                int index = 0;
                do {
                    columnNames[index++] = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Returns null for a database with no entries, which dropAllTable treats as nothing to
        // drop.
        return columnNames;
    }

    @Override
    public void close() {
        // Only the handles cached by the two getters are closed and cleared, and any error while
        // closing is ignored.
        try {
            if (mReadDB != null && mReadDB.isOpen()) {
                mReadDB.close();
                mReadDB = null;
            }
            if (mWriteDB != null && mWriteDB.isOpen()) {
                mWriteDB.close();
                mWriteDB = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            // The handle is cached for close(); if opening fails, the previous cached value,
            // possibly null, is returned.
            mWriteDB = super.getWritableDatabase();
            mWriteDB.setLockingEnabled(false);
        } catch (Exception e) {
            UCLogUtil.e("err", "catch getWritableDatabase exception = " + e.getMessage());
        }
        return mWriteDB;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        try {
            // On failure, the error is reported and the previous cached handle, possibly null, is
            // returned instead of throwing.
            mReadDB = super.getReadableDatabase();
        } catch (Exception e) {
            ErrorReporter.reportException(e, "ota_e_read_db");
            UCLogUtil.e("err", "catch getReadableDatabase exception = " + e.getMessage());
            e.printStackTrace();
        }
        return mReadDB;
    }

    private static final String KEY_QUERY_TABLE = "select * from %s";
}
