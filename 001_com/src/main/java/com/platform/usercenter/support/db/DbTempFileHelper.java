/*
 * Keeps a copy of the account database and its two companion files in a tmpdb folder under the
 * app's files directory, then replays that copy's tables into the live database. copyDbFile2TmpDir
 * hands the three file copies to BackgroundExecutor.runOnWorkThread. readFromTmpDb opens the copy,
 * queries three tables and feeds each cursor through saveDb to the IAccountRestore set by
 * setSQLiteOpenHelper. The singleton's constructor fixes all backup paths, so BaseApp.mContext
 * must be set before the first getInstance. setSQLiteOpenHelper must run before readFromTmpDb
 * reaches saveDb.
 */
package com.platform.usercenter.support.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.report.ErrorReporter;

import java.io.File;

/**
 * OTA 升级前备份数据库文件，升级后恢复备份数据库
 */
public class DbTempFileHelper {

    private static final String TAG = "DbTempFileHelper";
    private static final String OTA_BACKUP_DB_NAME = "usercenter.db";
    //wal 模式tmp
    public static final String OTA_BACKUP_DB_T__NAME = "usercenter.db-wal";
    //wal 模式shm
    public static final String OTA_BACKUP_DB_WAL_NAME = "usercenter.db-shm";

    private File mDbFile, mWlFile, mLogFile;

    private IAccountRestore mSQLiteOpenHelper;

    /**
     * Static but filled by the private constructor, so it stays null until getInstance has been
     * called once; after that it holds the files directory path plus "/tmpdb/".
     */
    public static String mTempBaseBackupFilePath;

    /**
     * Holder is loaded on the first call, so the instance and its path fields are created lazily
     * and once, guarded by class initialization.
     */
    public static DbTempFileHelper getInstance() {
        return DbTempFileHelper.Holder.instance;
    }

    private static class Holder {
        private static DbTempFileHelper instance = new DbTempFileHelper();
    }

    private DbTempFileHelper() {
        mTempBaseBackupFilePath = BaseApp.mContext.getFilesDir().getAbsolutePath() + "/tmpdb/";
        mTmpdBBackupFilePath = mTempBaseBackupFilePath + OTA_BACKUP_DB_NAME;
        mTmpdBWalBackupFilePath = mTempBaseBackupFilePath + OTA_BACKUP_DB_WAL_NAME;
        mTmpDbLogBackupFilePath = mTempBaseBackupFilePath + OTA_BACKUP_DB_T__NAME;
        // The backup names mirror the live database names: mWlFile gets the name in
        // OTA_BACKUP_DB_WAL_NAME and mLogFile the one in OTA_BACKUP_DB_T__NAME.
        mDbFile = new File(mTmpdBBackupFilePath);
        mWlFile = new File(mTmpdBWalBackupFilePath);
        mLogFile = new File(mTmpDbLogBackupFilePath);
    }

    public void setSQLiteOpenHelper(IAccountRestore sqLiteOpenHelper) {
        this.mSQLiteOpenHelper = sqLiteOpenHelper;
    }

    private enum Type {
        Account,
        NewAccount,
        AccountStatus
    }

    private String mTmpdBBackupFilePath;
    private String mTmpdBWalBackupFilePath;
    private String mTmpDbLogBackupFilePath;


    /**
     * Each of the three sources is copied on its own. A copy runs only when
     * FileUtils.makeSureFileExist is true for both the source and its backup target, and a failed
     * copy is logged without stopping the next one. The second argument lands in mWlFile and the
     * third in mLogFile.
     */
    public void copyDbFile2TmpDir(String dbFilePath, String dbWalFilePath, String dbLogFilePath) {

        BackgroundExecutor.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dbFilePath);
                File dbWalFile = new File(dbWalFilePath);
                File dbLogFile = new File(dbLogFilePath);
                if (FileUtils.makeSureFileExist(file) && FileUtils.makeSureFileExist(mDbFile)) {
                    try {
                        FileUtils.copyFile(file, mDbFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UCLogUtil.e(TAG, "db file exception==>" + e.getLocalizedMessage());
                    }
                }

                if (FileUtils.makeSureFileExist(dbWalFile) && FileUtils.makeSureFileExist(mWlFile)) {
                    try {
                        FileUtils.copyFile(dbWalFile, mWlFile);
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, "WlFile  exception==>" + e.getLocalizedMessage());
                    }
                }
                if (FileUtils.makeSureFileExist(dbLogFile) && FileUtils.makeSureFileExist(mLogFile)) {
                    try {
                        FileUtils.copyFile(dbLogFile, mLogFile);
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, "LogFile  exception==>" + e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Returns false when a query or restore throws. Otherwise the result comes only from the
     * NewDBAccountEntity step, because the Account and login results are dropped. A missing table
     * makes rawQuery throw, which skips the later tables and yields false.
     */
    boolean readFromTmpDb() {
        if (mDbFile == null) {
            UCLogUtil.i("tmp db file is null so return");
            ErrorReporter.reportEvent("ota_read_temp_db", "tmp db file is null so return");
            return false;
        }
        String dbFilePath = mDbFile.getPath();
        // Opening sits before the try block, so an exception from openOrCreateDatabase leaves this
        // method without being reported.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
        Cursor accountCursor = null, accountCursorNew = null, loginCursor = null;
        boolean saveSuccess = true;
        if (db != null) {
            try {
                // The copy's user version goes only to restoreAccount; the other two restores
                // don't receive it.
                int version = db.getVersion();
                accountCursor = db.rawQuery("select * from DBAccountEntity", null);
                saveDb(accountCursor, Type.Account, version);

                accountCursorNew = db.rawQuery("select * from NewDBAccountEntity", null);
                saveSuccess = saveDb(accountCursorNew, Type.NewAccount, version);

                loginCursor = db.rawQuery("select * from DBLoginEntity", null);
                saveDb(loginCursor, Type.AccountStatus, version);
            } catch (Exception e) {
                e.printStackTrace();
                UCLogUtil.e(e);
                ErrorReporter.reportException(e, "ota_e_read_table");
                saveSuccess = false;
            } finally {
                if (accountCursor != null) {
                    accountCursor.close();
                }
                if (accountCursorNew != null) {
                    accountCursorNew.close();
                }
                if (loginCursor != null) {
                    loginCursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
        return saveSuccess;
    }

    /**
     * Maps each Type to a restore call on the live writable database. Table names come from the
     * entity classes' simple names, matching the names queried in readFromTmpDb. Returns false
     * only for a null cursor and true otherwise, whatever the restore did.
     */
    private boolean saveDb(Cursor cursor, Type type, int version) {
        if (cursor == null) {
            UCLogUtil.i("tmpCursor is null so return");
            ErrorReporter.reportEvent("ota_save_db_fail", "tmpCursor is null so return");
            return false;
        }
        SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
        switch (type) {
            case Account:
                mSQLiteOpenHelper.restoreAccount(cursor, sqLiteDatabase, version, false);
                UCLogUtil.i("#####restoreAccount");
                break;
            case NewAccount:
                mSQLiteOpenHelper.restoreSQLData(cursor, sqLiteDatabase, NewDBAccountEntity.class.getSimpleName(), new NewDBAccountEntity());
                UCLogUtil.i("#####restoreNewAccount");
                break;
            // AccountStatus restores the DBLoginEntity table.
            case AccountStatus:
                mSQLiteOpenHelper.restoreSQLData(cursor, sqLiteDatabase, DBLoginEntity.class.getSimpleName(), new DBLoginEntity());
                UCLogUtil.i("#####restoreLogin");
                break;
            default:
                break;
        }
        return true;
    }
}
