/*
 * Restores account data from a usercenter.db file that DataShareWrapper shares, and never backs
 * up. restore copies the shared file into a scratch directory under the app files dir, opens the
 * copy with SQLiteDatabase, and turns its account tables into an AcRestoreData. The copy goes
 * through copyStreamSafely, which wraps copyStreamToFile and closes the source with closeStream;
 * restoreFromDatabase then reads each table with queryJson. clean deletes the shared data and
 * unbinds only when the file is present. The DataShareWrapper singleton is shared state: restore
 * needs its connection to be non-null, and once the copy step starts, the shared data is deleted,
 * the wrapper unbound and the scratch directory removed.
 */
package app.account.datasource;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.json.JSONArray;

import app.component.ProviderRouter;
import datashare.DataShareWrapper;
import debug.AcDebugFlags;
import sharedebug.ShareDebugConfig;
import app.common.io.FileUtils;
import app.usercenter.CursorMigrateUtil;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;

/**
 * @Desc: ota数据源
 */
public class OtaDataSource implements BackupDataSource {
    /**
     * Log tag, also returned by getName as the name of this source.
     */
    private static final String TAG = "bs_AcOtaDataSource";

    @Override
    public AcCleanResult clean() {
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        // When the file is absent nothing is touched and success is returned; any exception from
        // the check, deleteAll or unbind becomes -321009 carrying the exception message.
        try {
            DataShareWrapper dataShareWrapper = DataShareWrapper.instance;
            boolean fileExists = dataShareWrapper.isFileExists(context, "usercenter.db");
            if (fileExists) {
                dataShareWrapper.deleteAll(context);
                dataShareWrapper.unbind(context);
            }
        } catch (Exception e) {
            String exception = "clean exception=" + e.getMessage();
            return AcCleanResult.createError(-321009, exception);
        }
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcBackupResult backup() {
        // This source only restores, so every call gets -321001.
        return AcBackupResult.createError(-321001, "ota doNot backup");
    }

    @Override
    public AcRestoreResult restore() {
        DataShareWrapper dataShareWrapper = DataShareWrapper.instance;
        try {
            boolean systemLogOpen = LogUtil2.systemLogOpen;
            boolean debugOpen = AcDebugFlags.debugOpen;
            // A null connection throws NullPointerException here, which the outer catch turns into
            // -321034 "ota restore is fail".
            Objects.requireNonNull(dataShareWrapper.connection);
            ShareDebugConfig.debugEnabled = false;
            Context context = ProviderRouter.InstanceHolder.instance.appContext;
            // Debug output is turned off in both the shared config and the wrapper before the
            // shared file is accessed.
            dataShareWrapper.setDebug(context, false);
            boolean fileExists = dataShareWrapper.isFileExists(context, "usercenter.db");
            // The copy path runs only when isFileExists reports true; a false result ends with
            // -321032.
            if (!fileExists) {
                return AcRestoreResult.createError(-321032, "ota file is not exist");
            } else {
                ContentResolver resolver = context.getContentResolver();
                // A null Uri ends the restore with -321044 before any scratch file is made, and
                // the shared data is left in place.
                Uri uri = dataShareWrapper.getFilePath(context, "usercenter.db");
                if (uri == null) {
                    return AcRestoreResult.createError(-321044, "uri is null");
                }
                boolean directoryExists = false;
                // Scratch location is <filesDir>/tmpdb/, so a files dir of /x/files gives
                // /x/files/tmpdb/usercenter.db as the copy target.
                String tmpDirPath = context.getFilesDir().getAbsolutePath() + "/tmpdb/";
                if (tmpDirPath != null) {
                    File dir = new File(tmpDirPath);
                    // A failed mkdirs is only logged; directoryExists records the outcome for the
                    // log line, and the copy is still attempted.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        LogUtil2.logInfoTagged(TAG, "Failed to make directory:" + dir.getAbsolutePath());
                    }
                    directoryExists = dir.isDirectory();
                }
                LogUtil2.logInfoTagged(TAG, " directoryExists is exist " + directoryExists);
                String dbFilePath = new File(tmpDirPath, "usercenter.db").getPath();
                if (dbFilePath != null) {
                    File dbFile = new File(dbFilePath);
                    boolean exist;
                    // An empty target file is created ahead of time when absent; a failing
                    // createNewFile is only logged, and FileOutputStream later tries to create the
                    // file itself.
                    if (!dbFile.isFile()) {
                        File parent = dbFile.getParentFile();
                        if (parent != null) {
                            exist = parent.isDirectory();
                            if (!exist) {
                                parent.mkdirs();
                            }
                        }

                        try {
                            dbFile.createNewFile();
                        } catch (IOException e) {
                            LogUtil2.logExceptionTagged(TAG, e);
                        }
                    }

                    exist = dbFile.isFile();
                }

                try {
                    // The shared file is opened read-only through the ContentResolver; an
                    // exception here, in the copy or in the database read becomes -321034 with its
                    // message.
                    AssetFileDescriptor assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
                    InputStream inputStream = assetFileDescriptor.createInputStream();
                    // The copy result is only logged, so restoreFromDatabase runs either way.
                    // After a failed copy it meets an empty or partial file and returns one of its
                    // own error codes.
                    boolean copyResult = copyStreamSafely(inputStream, dbFilePath);
                    LogUtil2.logInfoTagged(TAG, " fileName copy result " + "usercenter.db" + (copyResult ? "success" : "fail"));
                    return restoreFromDatabase(dbFilePath);
                } catch (Exception e) {
                    return AcRestoreResult.createError(-321034, "ota file exist, but restore exception " + e.getMessage());
                } finally {
                    // Runs after the result has been computed, on success or error. One restore
                    // attempt therefore consumes the shared copy and removes the scratch
                    // directory.
                    dataShareWrapper.deleteAll(context);
                    dataShareWrapper.unbind(context);
                    FileUtils.deleteSilently(new File(tmpDirPath));
                }
            }
        } catch (Exception e) {
            return AcRestoreResult.createError(-321034, "ota restore is fail " + e.getMessage());
        }
    }

    @Override
    public String getName() {
        return TAG;
    }


    /**
     * Runs raw SQL and converts the cursor with CursorMigrateUtil. Any exception, such as a
     * missing table, is logged as a warning and turned into null, which callers use to detect an
     * absent table.
     */
    public final JSONArray queryJson(SQLiteDatabase database, String sql) {
        try {
            Cursor cursor = database.rawQuery(sql, null);
            return CursorMigrateUtil.cursorToJsonArray(cursor);
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, " exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * Prefers the current schema, user_tb plus secondary_token_tb. Only when user_tb yields null
     * does it fall back to NewDBAccountEntity, then DBAccountEntity, with DBSecondaryTokenEntity
     * as the secondary table.
     */
    public final AcRestoreResult restoreFromDatabase(String restoreDbPath) {
        SQLiteDatabase oldDb = SQLiteDatabase.openOrCreateDatabase(restoreDbPath, null);
        if (oldDb == null) {
            LogUtil2.logInfoTagged(TAG, " old db open fail ");
            return AcRestoreResult.createError(-321045, "old db open fail");
        }

        JSONArray primaryJsonArray = queryJson(oldDb, "select * from user_tb");
        JSONArray auxiliaryJsonArray = queryJson(oldDb, "select * from secondary_token_tb");

        AcRestoreData restoreData;
        if (primaryJsonArray != null) {
            // The database is closed on both branches before the JSON is converted, so the scratch
            // file is released before the finally block deletes it.
            oldDb.close();
            String primaryJsonStr = primaryJsonArray.toString();
            // A missing secondary table is passed on as an empty string, not null.
            String auxiliaryJsonStr = auxiliaryJsonArray == null ? "" : auxiliaryJsonArray.toString();
            restoreData = AccountUtils.restoreFromPrimaryJson(primaryJsonStr, auxiliaryJsonStr);
        } else {
            JSONArray oldPrimaryJsonArray = queryJson(oldDb, "select * from NewDBAccountEntity");
            // DBAccountEntity is read only when NewDBAccountEntity gives null.
            if (oldPrimaryJsonArray == null) {
                oldPrimaryJsonArray = queryJson(oldDb, "select * from DBAccountEntity");
            }
            JSONArray oldAuxiliaryJsonArray = queryJson(oldDb, "select * from DBSecondaryTokenEntity");
            oldDb.close();
            // Primary rows are required: if neither old table is readable the result is -321046,
            // even when a secondary table exists.
            if (oldPrimaryJsonArray == null) {
                LogUtil2.logInfoTagged(TAG, " old db data null ");
                return AcRestoreResult.createError(-321046, "old db data null");
            } else {
                String oldPrimaryJsonStr = oldPrimaryJsonArray.toString();
                String oldAuxiliaryJsonStr = oldAuxiliaryJsonArray == null ? "" : oldAuxiliaryJsonArray.toString();
                restoreData = AccountUtils.restoreFromOldDb(oldPrimaryJsonStr, oldAuxiliaryJsonStr);
            }
        }

        // A null from either AccountUtils conversion maps to -321035.
        if (restoreData == null) {
            LogUtil2.logAsync(TAG, "restoreData is null");
            return AcRestoreResult.createError(-321035, "restoreData is null");
        } else {
            LogUtil2.logInfoTagged(TAG, "end restore");
            return AcRestoreResult.createSuccess(restoreData);
        }
    }

    /**
     * With ignoreException true, an IOException from close is logged as a warning and swallowed;
     * with false it propagates to the caller.
     */
    public static void closeStream(Closeable stream,  boolean ignoreException) throws IOException {
        try {
            stream.close();
        } catch (IOException e) {
            if (ignoreException) {
                LogUtil2.logWarningTagged(TAG, "IOException thrown while closing Closeable." + e.getMessage());
            } else {
                throw e;
            }
        }
    }

    /**
     * Copies in 4096-byte chunks, then closes the output before the input. When copying fails,
     * close errors are attached as suppressed. The final catch logs any exception and rethrows
     * it to the caller.
     */
    public static void copyStreamToFile(InputStream inStream, String fileName) throws IOException {
        File outFile = new File(fileName);
        byte[] buffer = new byte[4096];
        BufferedInputStream bufferedIn;
        FileOutputStream fileOut;

        try {
            bufferedIn = new BufferedInputStream(inStream);
            Throwable inError = null;
            try {
                fileOut = new FileOutputStream(outFile);
                Throwable outError = null;
                try {
                    // Reading stops at end of stream (-1); the return still passes through both
                    // finally blocks, so the file output and the buffered input are closed.
                    while (true) {
                        int bytesRead = bufferedIn.read(buffer);
                        if (bytesRead == -1) {
                            return;
                        }

                        fileOut.write(buffer, 0, bytesRead);
                    }
                } catch (Throwable writeError) {
                    outError = writeError;
                    throw writeError;
                } finally {
                    if (outError != null) {
                        try {
                            fileOut.close();
                        } catch (Throwable closeError) {
                            outError.addSuppressed(closeError);
                        }
                    } else {
                        fileOut.close();
                    }

                }
            } catch (Throwable copyError) {
                inError = copyError;
                throw copyError;
            } finally {
                if (inError != null) {
                    try {
                        bufferedIn.close();
                    } catch (Throwable closeError) {
                        inError.addSuppressed(closeError);
                    }
                } else {
                    bufferedIn.close();
                }

            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            throw e;
        }
    }

    /**
     * Returns false without doing anything when either argument is null. Otherwise it returns true
     * only if copyStreamToFile completed; an IOException from the copy is logged, not thrown.
     */
    public static boolean copyStreamSafely(InputStream inStream, String fileName) {
        if (inStream != null && fileName != null) {
            boolean copied = false;
            try {
                copyStreamToFile(inStream, fileName);
                copied = true;
            } catch (IOException e) {
                String tag = "bs_AcOtaDataSource";
                LogUtil2.logExceptionTagged(tag, e);
            } finally {
                // exceptions while closing are only thrown after a successful copy
                try {
                    closeStream(inStream, !copied);
                } catch (IOException e) {
                    // Close failures are logged here, so this method never throws and they never
                    // change the returned flag.
                    LogUtil2.logExceptionTagged(TAG, e);
                }

            }
            return copied;
        } else {
            return false;
        }
    }
}
