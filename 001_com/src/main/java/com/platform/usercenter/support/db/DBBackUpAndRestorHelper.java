/*
 * Keeps an encrypted copy of the account and login-app tables in several places and later restores
 * it into the database. backup() reads both tables through readDB, turns them into JSON, encrypts
 * the JSON with the device serial number, and writes the result to AccountManager user data, to
 * the HTOS_BACKUP_PATH file, to COLOROS_BACKUP_PATH for the old package, and to mBackupTransfer on
 * R and later. restore() picks an order of sources from debug mode and read-storage permission: an
 * OTA database copied through DataSharedHelper, the backup file, mBackupTransfer and
 * AccountManager. A restore-status value in shared preferences keeps the OTA restore from running
 * twice. The single instance is built lazily through Holder.
 */
package com.platform.usercenter.support.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.browser.datamigration.sdk.DataSharedHelper;
import com.platform.usercenter.brand.AppBrandHelper;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.common.lib.utils.Closeables;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.storage.StoragePaths;
import com.platform.usercenter.account.utils.BroadcastHelper;
import com.platform.usercenter.support.accountmanager.AccountManagerHelper;
import com.platform.usercenter.account.support.security.MyCoder;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.report.ErrorReporter;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.BackupFileMoveTask;
import com.platform.usercenter.utils.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 用来备份
 */

public class DBBackUpAndRestorHelper {
    /**
     * Used as both directory name and file name, so each backup path has the form
     * <dir>/.backup/.backup.
     */
    private static final String BACKUP_FILE = ".backup";
    /**
     * Legacy location under the external storage root. checkToMoveFile moves its parent directory
     * only when neither the HTOS nor the COLOROS file exists.
     */
    private static final File OLD_BACKUP_PATH = new File(Environment.getExternalStorageDirectory() + "/" + AppBrandHelper.getBrandDirPrefix() + "UserCenter/" + ".backup", BACKUP_FILE);
    /**
     * Written by backup only when isOldPackage() is true. checkToMoveFile prefers it over
     * OLD_BACKUP_PATH as the source to move.
     */
    private static final File COLOROS_BACKUP_PATH = new File(StoragePaths.colorOsDir + "/" + BACKUP_FILE, BACKUP_FILE);
    /**
     * Main backup file: written on every backup that has write permission, read by
     * restoreFromFile, and tested by checkNewFileAvail.
     */
    private static final File HTOS_BACKUP_PATH = new File(StoragePaths.htosDir + "/" + BACKUP_FILE, BACKUP_FILE);

    /**
     * Name under which DataSharedHelper holds the migrated database. The "-shm" and "-wal"
     * suffixes are appended to it for the companion files copied in restoreFromOTA.
     */
    private static final String OTA_BACKUP_FILE_NAME = "usercenter.db";

    /**
     * Touched only behind Version.hasR() checks. Built once, from the application context, in the
     * constructor.
     */
    private BackupTransfer mBackupTransfer;

    private static final String TAG = DBBackUpAndRestorHelper.class.getSimpleName();
    /**
     * Sharedpreferences状态的key
     */
    //SharedPrefs未恢复
    private static final int SP_UNRESTORE = 0;
    //已经恢复了的
    private static final int SP_ALREADY_RESTORE = 1;
    //正在恢复的
    private static final int SP_RESOTRING = 2;
    /**
     * Passed to DataSharedHelper.setDebug and setRemoteDebug at the start of each OTA restore.
     */
    private static boolean sEnableDebug = true;
    private static DBBackUpAndRestorHelper instance;

    /**
     * Runs once, from Holder, so BaseApp.mContext must already be set when getInstance is first
     * called.
     */
    private DBBackUpAndRestorHelper() {
        mBackupTransfer = new BackupTransfer(BaseApp.mContext);
    }


    /**
     * Holder's static field is set during class initialization, which the JVM performs once, on
     * this first access.
     */
    public static DBBackUpAndRestorHelper getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static DBBackUpAndRestorHelper instance = new DBBackUpAndRestorHelper();
    }

    private File getOTAServiceBackupFile() {
        return BaseApp.mContext.getDatabasePath(OTA_BACKUP_FILE_NAME);
    }

    /**
     * 保证备份文件存在
     */
    private void makeSureBackupFileExist() {
        // Creates the HTOS file up front so saveToFile and the move task have a target, even if
        // the later steps write nothing.
        FileUtils.makeSureFileExist(HTOS_BACKUP_PATH);
    }

    private void makeSureOldBackupFileExist() {
        FileUtils.makeSureFileExist(COLOROS_BACKUP_PATH);
    }

    /**
     * 是否是旧版本包名
     *
     * @return true表示是旧版本
     */
    public boolean isOldPackage() {
        // Compares the running package name with AppBrandHelper's old package name. backup uses
        // the result to decide whether to also write COLOROS_BACKUP_PATH.
        return (BaseApp.mContext.getPackageName()).equals(AppBrandHelper.getOldPackageName());
    }

    /**
     * 清除备份文件
     */
    public void clearBackup() {
        // The file deletions and mBackupTransfer removal go to a worker thread;
        // checkNotOnMainThread inside confirms that.
        BackgroundExecutor.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                UCLogUtil.i(TAG, "start clearBackup");
                Utilities.checkNotOnMainThread();
                UCLogUtil.i(TAG, "start clearBackup < R");
                // 删除COLOROS的文件
                FileUtils.makeSureFileDelete(COLOROS_BACKUP_PATH);
                FileUtils.makeSureFileDelete(HTOS_BACKUP_PATH);
                if (Version.hasR()) {
                    UCLogUtil.i(TAG, "start clearBackup > R");
                    mBackupTransfer.deleteDatum();
                }
            }
        });
        // The OTA copy is deleted from a separate UI-thread task, so no order between it and the
        // worker task is fixed.
        BackgroundExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deleteOTABackupFile();
            }
        });
    }

    /**
     * Same deletions as clearBackup's worker task, done synchronously, and the OTA copy is left in
     * place. The caller must already be off the main thread.
     */
    public void clearBackupInCurThread() {
        Utilities.checkNotOnMainThread();
        UCLogUtil.i(TAG, "start clearBackupInCurThread < R");
        // 删除COLOROS的文件
        FileUtils.makeSureFileDelete(COLOROS_BACKUP_PATH);
        FileUtils.makeSureFileDelete(HTOS_BACKUP_PATH);
        if (Version.hasR()) {
            UCLogUtil.i(TAG, "start clearBackupInCurThread > R");
            mBackupTransfer.deleteDatum();
        }
    }


    /**
     * Must run off the main thread. Every copy gets the same encrypted string, and each target is
     * written independently of whether the earlier ones succeeded.
     */
    public void backup() {
        UCLogUtil.i(TAG, "start backup");
        Utilities.checkNotOnMainThread();
        // Runs before readDB, so an empty HTOS file can exist even when nothing gets written into
        // it.
        makeSureBackupFileExist();
        try {
            BackupAndRestore.BackUpEntity restoreEntity = readDB();
            if (restoreEntity == null) {
                return;
            }

            // If serialization yields nothing, the method returns before any copy is overwritten,
            // so earlier backups stay as they were.
            String json = JsonUtils.toJson(restoreEntity);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            //加密
            String encryt = MyCoder.encryptPwd(UCDeviceInfoUtil.getSerialNum(), json);
            // Every restore path passes the same serial number to MyCoder.decrypt, so a copy is
            // read back with the key it was written with.
            UCLogUtil.i(TAG, "backup updateUserData length: " + (encryt == null ? 0 : encryt.length()));
            // Stored under ACCOUNT_KEY_BACKUP, the key restore reads. restoreFromAccountManager
            // sets it to null when decoding throws.
            AccountManagerHelper.updateUserData(BaseApp.mContext, "ACCOUNT_KEY_BACKUP", encryt);
            // Skipped quietly inside saveFile2SD when write permission is missing. Write errors
            // are logged there and do not stop the copies below.
            saveFile2SD(HTOS_BACKUP_PATH, encryt);
            if (isOldPackage()) {
                makeSureOldBackupFileExist();
                UCLogUtil.i(TAG, "start backup old");
                saveFile2SD(COLOROS_BACKUP_PATH, encryt);
            }
            if (Version.hasR()) {
                UCLogUtil.i(TAG, "start backup to MediaStore");
                mBackupTransfer.insetOrUpdateDatum(encryt);
            }

        } catch (Exception e) {
            // An exception from any step skips the remaining copies, while those already written
            // are kept.
            UCLogUtil.e(TAG, "backup " + e.getLocalizedMessage());
        }
    }

    /**
     * Writes the string as bytes in the platform default charset. Without WRITE_EXTERNAL_STORAGE
     * it only logs, and it never throws to the caller.
     */
    private void saveFile2SD(File file, String fileContent) {
        // 写入权限
        if (PermissionManager.getInstance().hasPermission(BaseApp.mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            UCLogUtil.i(TAG, "has permission WRITE_EXTERNAL_STORAGE backup file");
            try {
                FileUtils.saveToFile(file, new ByteArrayInputStream(fileContent.getBytes()));
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                UCLogUtil.e(TAG, "saveFile2SD#" + e.getLocalizedMessage());
            }
        } else {
            UCLogUtil.i(TAG, "no has permission WRITE_EXTERNAL_STORAGE backup file");
        }
    }

    /**
     * Sets keBi to 0 on every queried account object before serialization, so the backup holds 0
     * for that field. A null or empty account list skips the loop, and login apps are added
     * whatever the account result.
     */
    private BackupAndRestore.BackUpEntity readDB() {
        UCLogUtil.i(TAG, "start readDB");
        BackupAndRestore.BackUpEntity restoreEntity = new BackupAndRestore.BackUpEntity();
        restoreEntity.accountEntities = NewDBHandlerHelper.queryAllAccount();
        if (!Utilities.isNullOrEmpty(restoreEntity.accountEntities)) {
            for (NewDBAccountEntity dbAccountEntity : restoreEntity.accountEntities) {
                dbAccountEntity.keBi = 0;
            }
        }
        restoreEntity.loginEntities = NewDBHandlerHelper.queryAllLoginApp();
        return restoreEntity;
    }

    /**
     * Each branch does its work in a background task, so the method returns before the restore
     * finishes. db and versionFrom are handed on to the file and AccountManager restores.
     */
    public void restore(final SQLiteDatabase db, final int versionFrom) {
        UCLogUtil.i(TAG, "start restore");
        // Debug mode tries OTA first. If that fails and read permission is granted, it tries the
        // file and then mBackupTransfer; without permission it tries only mBackupTransfer.
        // AccountManager is never read here and no logout broadcast is sent.
        if (AppConfig.debugMode) {
            UCLogUtil.i(TAG, "restore exp");
            try {
                BackgroundExecutor.runOnWorkThread(() -> {
                    boolean restoreResult = restoreFromOTA();
                    if (!restoreResult) {
                        UCLogUtil.i(TAG, "restore ota failed");
                        // debug模式处理下面逻辑
                        if (PermissionManager.getInstance().hasPermission(BaseApp.mContext, "android.permission.READ_EXTERNAL_STORAGE")) {
                            UCLogUtil.i(TAG, "Exp has READ_EXTERNAL_STORAGE");
                            checkToMoveFile();
                            boolean result = restoreFromFile(db, HTOS_BACKUP_PATH.getAbsolutePath(), versionFrom);
                            if (!result) {
                                if (Version.hasR()) {
                                    result = restoreFromMediaStore();
                                }
                            }
                            UCLogUtil.i("restore result:" + result);
                        } else {
                            if (Version.hasR()) {
                                UCLogUtil.i(TAG, "start Exp restore > R");
                                restoreFromMediaStore();
                            }
                        }
                    } else {
                        UCLogUtil.i(TAG, "restore ota success");
                    }
                });
            } catch (Exception e) {
                // Catches only errors raised while posting the task. Exceptions inside the lambda
                // surface on the worker thread.
                UCLogUtil.e(TAG, e);
            }

            return;
        }

        // In joint operation, missing read permission ends restore with no source tried at all.
        // With permission, control falls through to the branch at the else below.
        if (AppPackageList.isJointOperation()) {
            if (!PermissionManager.getInstance().hasPermission(BaseApp.mContext, "android.permission.READ_EXTERNAL_STORAGE")) {
                // 没有读取权限时不做恢复
                return;
            }
        }

        // Without read permission the order is OTA, then mBackupTransfer on R and later, then
        // AccountManager. The logout broadcasts are sent when AccountManager holds no data or its
        // restore fails.
        if (!PermissionManager.getInstance().hasPermission(BaseApp.mContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            UCLogUtil.i(TAG, "restore.no has READ_EXTERNAL_STORAGE");
            BackgroundExecutor.runOnWorkThread(() -> {
                boolean restoreResult;
                // Short-circuit: mBackupTransfer is queried only when restoreFromOTA returns
                // false.
                restoreResult = restoreFromOTA() || (Version.hasR() && restoreFromMediaStore());
                UCLogUtil.i(TAG, "restore result:" + restoreResult);
                if (!restoreResult) {
                    String encryData = AccountManagerHelper.getUserData(BaseApp.mContext, "ACCOUNT_KEY_BACKUP");
                    if (TextUtils.isEmpty(encryData)) {
                        restoreFailAndNotifyLogout();
                    } else {
                        UCLogUtil.i(TAG, "has encrytData");
                        // 从AccountManager恢复
                        boolean restoreStatus = restoreFromAccountManager(db, encryData, versionFrom);
                        UCLogUtil.i(TAG, "has encrytData status=" + restoreStatus);
                        if (!restoreStatus) {
                            restoreFailAndNotifyLogout();
                        }
                    }
                }
            });
            return;
        } else {
            // With read permission AccountManager goes first, and the file, mBackupTransfer and
            // OTA are fallbacks. This branch never sends a logout broadcast.
            BackgroundExecutor.runOnWorkThread(() -> {
                UCLogUtil.i(TAG, "has READ_EXTERNAL_STORAGE");
                String encryData = AccountManagerHelper.getUserData(BaseApp.mContext, "ACCOUNT_KEY_BACKUP");
                if (!TextUtils.isEmpty(encryData)) {
                    boolean restoreStatus = restoreFromAccountManager(db, encryData, versionFrom);
                    UCLogUtil.i(TAG, "has encrytData status=" + restoreStatus);
                    if (!restoreStatus) {
                        UCLogUtil.i(TAG, "doRestoreWorkOnSdcardFileOrOTA1");
                        doRestoreWorkOnSdcardFileOrOTA(db, versionFrom);
                    }
                } else {
                    UCLogUtil.i(TAG, "doRestoreWorkOnSdcardFileOrOTA2");
                    doRestoreWorkOnSdcardFileOrOTA(db, versionFrom);
                }
            });
        }
    }

    /**
     * Calls checkToMoveFile first, so legacy backups are moved to HTOS_BACKUP_PATH before that
     * path is read. The order after that is file, mBackupTransfer (R and later only), then OTA.
     */
    private void doRestoreWorkOnSdcardFileOrOTA(SQLiteDatabase db, int versionFrom) {
        UCLogUtil.i(TAG, "start doRestoreWorkOnSdcardFileOrOTA");
        checkToMoveFile();

        boolean result = restoreFromFile(db, HTOS_BACKUP_PATH.getAbsolutePath(), versionFrom);
        if (!result) {
            if (Version.hasR()) {
                result = restoreFromMediaStore();
            }
            if (!result) {
                // ota备份
                result = restoreFromOTA();
            }
        }
        UCLogUtil.i(TAG, "restore result:" + result);
    }

    /**
     * Passes a null database and version 0 to restoreRecord, unlike the file path. It returns true
     * once the entity parses, whatever restoreRecord does.
     */
    private boolean restoreFromMediaStore() {
        UCLogUtil.i(TAG, "restore from mediaStore");
        String encryt = mBackupTransfer.queryDatum();
        UCLogUtil.i(TAG, "encryt length = " + (encryt == null ? 0 : encryt.length()));
        String restoreStr;
        if (!TextUtils.isEmpty(encryt)) {
            restoreStr = MyCoder.decrypt(UCDeviceInfoUtil.getSerialNum(), encryt);
            UCLogUtil.i(TAG, "restoreStr length = " + restoreStr.length());
            BackupAndRestore.BackUpEntity restoreEntity;
            restoreEntity = BackupAndRestore.BackUpEntity.fromJson(restoreStr);
            if (null != restoreEntity) {
                BackupAndRestore helper = new BackupAndRestore();
                helper.restoreRecord(null, 0, restoreEntity);
                ErrorReporter.recordRestoreSource("mediastorePath", encryt);
                UCLogUtil.i(TAG, "restoreFromMediaStore success");
                return true;
            }
        }
        UCLogUtil.i(TAG, "restoreFromMediaStore failed");
        return false;
    }

    /**
     * Empty input is ignored, and the insert result is only logged.
     */
    private void migrantDataToMediaStore(String encryt) {
        UCLogUtil.i(TAG, "migrant data to mediastore");
        UCLogUtil.i(TAG, "Environment.isExternalStorageLegacy:" + Environment.isExternalStorageLegacy());
        if (!TextUtils.isEmpty(encryt)) {
            boolean result = mBackupTransfer.insetOrUpdateDatum(encryt);
            UCLogUtil.i(TAG, "migrant result:" + result);
        }
    }

    /**
     * Sends two logout broadcasts, one through sendLogoutBroadcast and one through
     * SendOldLogoutActionToPkg.
     */
    private void restoreFailAndNotifyLogout() {
        UCLogUtil.i(TAG, "restoreFailAndNotifyLogout");
        BroadcastHelper.sendLogoutBroadcast(BaseApp.mContext, false);
        BroadcastHelper.SendOldLogoutActionToPkg(BaseApp.mContext);
    }

    /**
     * Returns false for an empty path, a missing or empty file, an entity that does not parse, or
     * any exception; exceptions are also reported. On success it records the path as the restore
     * source and, on R and later, copies the same encrypted text to mBackupTransfer so later
     * restores can use it without the file.
     */
    private boolean restoreFromFile(SQLiteDatabase db, String restorePath, int versionFrom) {
        UCLogUtil.i(TAG, "start restoreFromFile");
        if (!TextUtils.isEmpty(restorePath) && new File(restorePath).exists()) {
            try {
                String encryt = FileUtils.readStringFromFile(restorePath);
                UCLogUtil.i(TAG, "restoreFromFile encryt length = " + (encryt == null ? 0 : encryt.length()));
                if (TextUtils.isEmpty(encryt)) {
                    return false;
                }
                String restoreStr = MyCoder.decrypt(UCDeviceInfoUtil.getSerialNum(), encryt);

                UCLogUtil.i(TAG, "restoreStr length = " + restoreStr.length());
                BackupAndRestore.BackUpEntity restoreEntity;
                restoreEntity = BackupAndRestore.BackUpEntity.fromJson(restoreStr);
                if (null != restoreEntity) {
                    UCLogUtil.i(TAG, "restoreStr entity != null");
                    BackupAndRestore helper = new BackupAndRestore();
                    helper.restoreRecord(db, versionFrom, restoreEntity);
                    ErrorReporter.recordRestoreSource(restorePath, encryt);
                    if (Version.hasR()) {
                        migrantDataToMediaStore(encryt);
                    }
                    return true;
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                ErrorReporter.reportException(e, "ota_e_restore_file");
            }
            return false;
        } else {
            UCLogUtil.i(TAG, "restoreFromFile invalid path");
            return false;
        }
    }

    /**
     * Returns restoreRecord's own result. The source is recorded even when status is false or the
     * input was empty. On an exception the stored user data is set to null, so the next restore
     * does not decode the same entry again.
     */
    private boolean restoreFromAccountManager(SQLiteDatabase db, String encryt, int versionFrom) {

        boolean status = false;
        try {
            UCLogUtil.i(TAG, "restoreFromAccountManager encryt length = " + (encryt == null ? 0 : encryt.length()));
            if (!TextUtils.isEmpty(encryt)) {
                String restoreStr = MyCoder.decrypt(UCDeviceInfoUtil.getSerialNum(), encryt);
                UCLogUtil.i(TAG, "restoreFromAccountManager#restoreStr length = " + restoreStr.length());
                BackupAndRestore.BackUpEntity restoreEntity;
                restoreEntity = BackupAndRestore.BackUpEntity.fromJson(restoreStr);
                if (null != restoreEntity) {
                    BackupAndRestore helper = new BackupAndRestore();
                    status = helper.restoreRecord(db, versionFrom, restoreEntity);
                }
            }
            ErrorReporter.recordRestoreSource("accountManagerPath", encryt);
            UCLogUtil.i(TAG, "restoreFromAccountManager#status = " + status);
            return status;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            ErrorReporter.reportException(e, "ota_e_restore_file");
            // 重新刷新一下
            AccountManagerHelper.updateUserData(BaseApp.mContext, "ACCOUNT_KEY_BACKUP", null);
            return false;
        }
    }

    /**
     * ota恢复数据备份
     *
     * @return true 成功 否者失败
     */
    private boolean restoreFromOTA() {
        // Restore status values: SP_UNRESTORE 0, SP_ALREADY_RESTORE 1, SP_RESOTRING 2.
        UCLogUtil.i(TAG, "start restoreFromOTA");

        ErrorReporter.reportEvent("ota_start", "start restoreFromOTA");
        try {
            DataSharedHelper.getInstance().setDebug(sEnableDebug);

            int spStatus = SharedPrefsHelper.getRestoreStatus(BaseApp.mContext);
            UCLogUtil.i(TAG, "restore sp status = " + spStatus);
            //检查数据迁移库是否恢复过数据
            if (spStatus != SP_UNRESTORE) {
                ErrorReporter.reportEvent("ota_restore_status", "restore_fail_status=" + spStatus);
                return true;
            }

            DataSharedHelper.getInstance().setRemoteDebug(BaseApp.mContext, sEnableDebug);
            //判断数据库备份文件是否存在，如果正在恢复则放弃此次恢复
            if (DataSharedHelper.getInstance().isFileExists(BaseApp.mContext, OTA_BACKUP_FILE_NAME)) {
                // Read again after the file check so that a run already marked as restoring is not
                // started a second time.
                spStatus = SharedPrefsHelper.getRestoreStatus(BaseApp.mContext);
                UCLogUtil.i(TAG, "restore sp status 1 = " + spStatus);
                if (spStatus == SP_RESOTRING) {
                    //正在恢复中
                    ErrorReporter.reportEvent("ota_restore_status2", "restore_fail_status 1=" + spStatus);
                    return true;
                }
                //设置恢复状态为恢复中
                SharedPrefsHelper.setRestoreStatus(BaseApp.mContext, SP_RESOTRING);
                ContentResolver resolver = BaseApp.mContext.getContentResolver();
                try {
                    // copyOTADataBase sets the status to 1 or 0. If copyRemoteFile returns early
                    // (null Uri) or an exception leaves the status at 2, the finally block resets
                    // it to 0 so a later call can retry. Example: getFilePath returns null, status
                    // stays 2, then becomes 0.
                    copyRemoteFile(resolver, OTA_BACKUP_FILE_NAME);
                } finally {
                    if (SharedPrefsHelper.getRestoreStatus(BaseApp.mContext) == SP_RESOTRING) {
                        SharedPrefsHelper.setRestoreStatus(BaseApp.mContext, SP_UNRESTORE);
                    }
                }
                // SQLite's shared-memory and write-ahead-log companions go to the same temp
                // directory after the main file. Their copy results do not change the restore
                // status.
                copyRemoteFile(resolver, OTA_BACKUP_FILE_NAME + "-shm");
                copyRemoteFile(resolver, OTA_BACKUP_FILE_NAME + "-wal");
                // The result comes from reading the temp database. DataSharedHelper is destroyed
                // afterwards either way.
                boolean restoreResult = DbTempFileHelper.getInstance().readFromTmpDb();
                DataSharedHelper.getInstance().destroy(BaseApp.mContext);
                return restoreResult;
            } else {
                // No OTA database: returns false so the caller moves on to its next source.
                UCLogUtil.i(TAG, "database restore file can`t found ");
                ErrorReporter.reportEvent("ota_restore_abort", "database restore file can`t found ");
            }
            return false;
        } catch (Exception e) {
            // Reported and turned into false. The status keeps whatever value was last written.
            ErrorReporter.reportException(e, "ota_e_load_remote");
            UCLogUtil.e(TAG, e);
        }
        return false;
    }

    /**
     * Only when the main OTA file exists, removes all DataSharedHelper files and then destroys the
     * helper. Errors are logged and swallowed.
     */
    public void deleteOTABackupFile() {
        UCLogUtil.i(TAG, "start deleteOTABackupFile");
        try {
            if (DataSharedHelper.getInstance().isFileExists(BaseApp.mContext, OTA_BACKUP_FILE_NAME)) {
                UCLogUtil.i(TAG, "deleteOTABackupFile");
                DataSharedHelper.getInstance().deleteAllFiles(BaseApp.mContext);
                DataSharedHelper.getInstance().destroy(BaseApp.mContext);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Returns without changing the status when the Uri or resolver is null. Only
     * FileNotFoundException and SecurityException are caught here; other exceptions reach
     * restoreFromOTA's catch.
     */
    private void copyRemoteFile(ContentResolver resolver, String fileName) {
        UCLogUtil.i(TAG, "start copyRemoteFile");
        Uri otaUri = DataSharedHelper.getInstance().getFilePath(BaseApp.mContext, fileName);
        if (otaUri == null || resolver == null) {
            UCLogUtil.i(TAG, "read file, but uri is null");
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = resolver.openInputStream(otaUri);
            // The temp directory must exist before copyOTADataBase writes into it. The result is
            // only logged.
            boolean isExist = FileUtils.makeSureDirectoryExists(DbTempFileHelper.mTempBaseBackupFilePath);
            UCLogUtil.i(TAG, "copy file directory result  = " + DbTempFileHelper.mTempBaseBackupFilePath + "is exist = " + isExist);
            copyOTADataBase(inputStream, fileName);
        } catch (FileNotFoundException | SecurityException exception) {
            UCLogUtil.e(TAG, exception);
            ErrorReporter.reportException(exception, "ota_e_copy_remote");
        }
    }

    /**
     * Writes to the temp directory under the same file name. For the main database file, the 1 or
     * 0 copy result is stored directly as SP_ALREADY_RESTORE or SP_UNRESTORE. Example: a
     * successful copy stores 1, and later restoreFromOTA calls return true at the first status
     * check.
     */
    private static void copyOTADataBase(InputStream inputStream, String fileName) {
        UCLogUtil.i(TAG, "start copyOTADataBase");
        File tempFile = new File(DbTempFileHelper.mTempBaseBackupFilePath, fileName);
        FileUtils.makeSureFileExist(tempFile.getPath());
        int copyResult = FileUtils.writeToFile(inputStream, tempFile.getPath()) ? 1 : 0;
        UCLogUtil.i(TAG, "fileName copy result " + fileName + (copyResult != 0 ? "success" : "fail"));
        if (OTA_BACKUP_FILE_NAME.equals(fileName)) {
            //数据库文件复制结果写入恢复状态：失败为未恢复，成功为已恢复
            SharedPrefsHelper.setRestoreStatus(BaseApp.mContext, copyResult);
            String copyResultmMessage = "ota database copy result " + (copyResult == 0 ? "fail" : "success");
            UCLogUtil.i(TAG, copyResultmMessage);
            ErrorReporter.reportEvent("ota_restore_copy", copyResultmMessage);
        }
    }


    /**
     * 检测是否要进行文件移动
     */
    public void checkToMoveFile() {
        // A move is needed only when HTOS_BACKUP_PATH does not exist.
        final boolean needBackUp = !checkNewFileAvail();
        UCLogUtil.i(TAG, "start checkToMoveFile needBackUp:" + needBackUp);
        // 把备份从旧路径拷贝到新路径
        if (needBackUp) {
            // 优先从老文件名中获取备份文件
            if (COLOROS_BACKUP_PATH.exists()) {
                UCLogUtil.i(TAG, "checkToMoveFile.makeSureBackupFileExist");
                makeSureBackupFileExist();
                // Moves the whole colorOsDir/.backup directory. Calling run() directly executes
                // the task on the current thread before restore reads the file.
                new BackupFileMoveTask(BaseApp.mContext, new File(StoragePaths.colorOsDir + "/" + BACKUP_FILE)).run();
            } else if (OLD_BACKUP_PATH.exists()) {
                makeSureBackupFileExist();
                // Passes the parent directory of OLD_BACKUP_PATH, that is, the UserCenter/.backup
                // folder.
                new BackupFileMoveTask(BaseApp.mContext, OLD_BACKUP_PATH.getParentFile()).run();
            }
        }
    }

    /**
     * 删除老路径下的账号账号
     */
    public void deleteOldData() {
        // Deletes HTOS_BACKUP_PATH only when it has non-empty content, so an empty file stays. On
        // R and later the mBackupTransfer copy is removed regardless, even after a read error.
        UCLogUtil.i(TAG, "start deleteOldData");
        UCLogUtil.i(TAG, "deleteOldData < R");
        try {
            if (!HTOS_BACKUP_PATH.exists()) {
                return;
            }
            String old = FileUtils.readStringFromFile(HTOS_BACKUP_PATH.getAbsolutePath());
            UCLogUtil.i(TAG, "old length = " + (old == null ? 0 : old.length()));
            if (!TextUtils.isEmpty(old)) {
                FileUtils.makeSureFileDelete(HTOS_BACKUP_PATH);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        if (Version.hasR()) {
            UCLogUtil.i(TAG, "deleteOldData > R");
            mBackupTransfer.deleteDatum();
        }
    }

    /**
     * 检查是否有新的备份文件
     *
     * @return true表示存在新的备份文件
     */
    public boolean checkNewFileAvail() {
        // The null test is on a static final set at class load; the result depends only on whether
        // the file exists.
        return (HTOS_BACKUP_PATH != null) && (HTOS_BACKUP_PATH).exists();
    }

    /**
     * Runs on the work handler. All statements share one transaction, and a failing statement is
     * logged and skipped while the transaction is still marked successful, so the others commit.
     * If the resource is missing or unreadable, nothing runs.
     */
    public void executeSqlFromResource(final SQLiteDatabase db, final String resName) {
        UCLogUtil.i(TAG, "start executeSqlFromResource");
        BackgroundExecutor.runOnWorkHandler(new Runnable() {
            @Override
            public void run() {
                Utilities.checkNotOnMainThread();
                List<String> sqlsFromAssert = null;
                try {
                    sqlsFromAssert = loadSqlFromResource(resName);
                } catch (IOException e) {
                    UCLogUtil.e(TAG, "load sql from assert failed!");
                }
                if (Utilities.isNullOrEmpty(sqlsFromAssert)) {
                    return;
                }
                db.beginTransaction();
                try {
                    for (String sql : sqlsFromAssert) {
                        try {
                            db.execSQL(sql);
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, "execSQL sql from assert failed!");
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns null when the class resource is missing. Otherwise it splits the text on every ';',
     * trims each piece, drops empty ones and re-appends ';'. Example: "CREATE TABLE a(x); ;INSERT
     * INTO a VALUES(1)" gives two statements, so a statement must not contain ';' inside itself.
     */
    private List<String> loadSqlFromResource(String resName) throws IOException {
        UCLogUtil.i(TAG, "start loadSqlFromResource");
        InputStream inputStream = DBBackUpAndRestorHelper.class.getResourceAsStream(resName);
        if (inputStream == null) {
            return null;
        }
        try {
            List<String> sqlResult = Lists.newArrayList();
            String[] sqls = FileUtils.convertStreamToString(inputStream).split(";");
            for (String sql : sqls) {
                if (sql != null) {
                    sql = sql.trim();
                }
                if (!TextUtils.isEmpty(sql)) {
                    sql = sql + ";";
                    sqlResult.add(sql);
                }
            }
            return sqlResult;
        } finally {
            Closeables.close(inputStream, true);
        }

    }

    /**
     * 查找手机是否打开
     *
     * @param context Context
     * @return true表示开启
     */
    public static boolean isFindPhoneOpen(Context context) {
        // True only when that package is installed and the secure setting equals 1. A missing
        // setting throws SettingNotFoundException, which is caught, leaving false.
        boolean hasFindPhoneApk = ApkInfoHelper.hasAPK(context, "com.coloros.findmyphone");

        boolean isFindPhoneOpen = false;
        if (hasFindPhoneApk) {
            try {
                isFindPhoneOpen = (Settings.Secure.getInt(context.getContentResolver(),
                        "findmyphone_switch") == 1) ? true : false;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return isFindPhoneOpen;
    }
}
