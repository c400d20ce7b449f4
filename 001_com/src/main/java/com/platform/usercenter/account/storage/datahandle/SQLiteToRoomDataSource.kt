package com.platform.usercenter.account.storage.datahandle

import androidx.annotation.WorkerThread
import com.platform.usercenter.account.storage.db.UserCenterDataBase
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONArray

private const val TAG = "SQLiteToRoomDataSource"

/**
 * The tables from before Room that the upgrade left in the app's own database: their accounts are
 * restored once, then the old tables are dropped. Restore only: backUp and clean do nothing.
 */
class SQLiteToRoomDataSource(private val dataBase: UserCenterDataBase) : IDataSource {

    // Null when the table is missing or empty.
    private fun queryJson(sql: String): JSONArray? {
        return try {
            CursorMigrateHelper.migrate(dataBase.query(sql, null))
        } catch (e: Exception) {
            UCLogUtil.i(TAG, "exception = ${e.message}")
            null
        }
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        val accountJson = queryJson("select * from NewDBAccountEntity")
            ?: queryJson("select * from DBAccountEntity")
            ?: return RestoreResult("old db data null")
        val secondaryJson = queryJson("select * from DBSecondaryTokenEntity")
        val decryptResult = Transforms.transformOldDb(accountJson.toString(), secondaryJson?.toString())
        val transformData = decryptResult.transformData ?: return RestoreResult(decryptResult.failResult)
        val writableDatabase = dataBase.openHelper.writableDatabase
        writableDatabase.execSQL("DROP TABLE IF EXISTS `NewDBAccountEntity`")
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBAccountEntity`")
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBSecondaryTokenEntity`")
        return RestoreResult(RESTORE_SUCCESS, transformData)
    }

    override fun name(): String {
        return TAG
    }
}
