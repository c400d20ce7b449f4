/*
 * Migrates account rows from legacy tables in the Room user-center database. restore reads
 * NewDBAccountEntity, or DBAccountEntity when that yields null, plus DBSecondaryTokenEntity, and
 * converts them with AccountUtils.restoreFromOldDb. It then drops seven legacy tables. clean and
 * backup always return -321001.
 */
package app.account.datasource;

import android.database.Cursor;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.AcUserCenterDataBase;

import org.json.JSONArray;

import app.usercenter.CursorMigrateUtil;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;

/**
 * @Desc: 旧账户数据库数据源
 */
public class Sqlite2RoomDataSource implements BackupDataSource {
    private static final String TAG = "bs_AcSqlite2RoomDataSource";

    @Override
    public AcCleanResult clean() {
        return AcCleanResult.createError(-321001, "ota doNot clean");
    }

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(-321001, "ota doNot backup");
    }

    @Override
    public AcRestoreResult restore() {
        LogUtil2.logInfoTagged(TAG, "start restore");
        AcUserCenterDataBase db = AcDbDaoManager.getUserCenterDataBase();

        //1 查询旧表并转为json
        JSONArray oldPrimaryJsonArray = queryJson(db, "select * from NewDBAccountEntity");
        if (oldPrimaryJsonArray == null) {
            oldPrimaryJsonArray = queryJson(db, "select * from DBAccountEntity");
        }
        // Legacy primary rows are required: when neither table is readable the database is left
        // unchanged and -321046 is returned.
        if (oldPrimaryJsonArray == null) {
            LogUtil2.logInfoTagged(TAG, " old db data null ");
            return AcRestoreResult.createError(-321046, "old db data null");
        }
        JSONArray oldAuxiliaryJsonArray = queryJson(db, "select * from DBSecondaryTokenEntity");

        //2 还原数据
        String oldPrimaryJsonStr = oldPrimaryJsonArray.toString();
        // A missing secondary table is passed on as an empty string, not null.
        String oldAuxiliaryJsonStr = oldAuxiliaryJsonArray == null ? "" : oldAuxiliaryJsonArray.toString();

        AcRestoreData restoreData = AccountUtils.restoreFromOldDb(oldPrimaryJsonStr, oldAuxiliaryJsonStr);

        if (restoreData == null) {
            LogUtil2.logAsync(TAG, "restoreData is null");
            return AcRestoreResult.createError(-321035, "restoreData is null");
        }
        //3 删除旧表
        androidx.sqlite.db.SupportSQLiteDatabase writableDatabase = db.getOpenHelper().getWritableDatabase();
        writableDatabase.execSQL("DROP TABLE IF EXISTS `NewDBAccountEntity`");
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBAccountEntity`");
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBSecondaryTokenEntity`");
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`");
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBLoginEntity`");
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`");
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBRemindEntity`");

        LogUtil2.logInfoTagged(TAG, "end restore");
        return AcRestoreResult.createSuccess(restoreData);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Queries with null bind arguments. A missing table raises an exception that is logged and
     * returned as null, which restore uses to fall back to the next table.
     */
    public final JSONArray queryJson(AcUserCenterDataBase db, String sql) {
        try {
            Cursor cursor = db.query(sql, null);
            return CursorMigrateUtil.cursorToJsonArray(cursor);
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, " exception = " + e.getMessage());
            return null;
        }
    }
}
