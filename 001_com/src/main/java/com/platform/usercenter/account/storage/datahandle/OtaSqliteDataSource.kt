/*
 * Turns a system-update copy of the older account database into JSON. It also supplies the handler
 * that turns that JSON back into account data through Transforms.transformOldDb. transJson writes
 * the keys account_tb and second_tb, and the handler's decrypt reads those same keys, so the names
 * must match.
 */
package com.platform.usercenter.account.storage.datahandle

import android.database.sqlite.SQLiteDatabase
import com.platform.usercenter.tools.Preconditions
import org.json.JSONObject

private const val TAG = "OtaSqliteDataSource"

/**
 * The system-update copy of a database from before Room: the account table NewDBAccountEntity (or
 * the older DBAccountEntity) and DBSecondaryTokenEntity.
 */
class OtaSqliteDataSource(isDebug: Boolean, tempDb: String) : AbstractOtaDataSource(isDebug, tempDb) {

    // Empty when neither account table has rows; the secondary tokens are optional.
    override fun transJson(dataBase: SQLiteDatabase): JSONObject {
        val jsonObject = JSONObject()
        readSql(dataBase, "select * from NewDBAccountEntity") { jsonObject.put("account_tb", it) }
        // The older DBAccountEntity table is read only when NewDBAccountEntity put nothing, so the
        // newer table wins when both hold rows.
        if (jsonObject.length() == 0) {
            readSql(dataBase, "select * from DBAccountEntity") { jsonObject.put("account_tb", it) }
        }
        if (jsonObject.length() > 0) {
            readSql(dataBase, "select * from DBSecondaryTokenEntity") { jsonObject.put("second_tb", it) }
        }
        return jsonObject
    }

    override fun getDataHandle(): IDataHandle {
        return object : IDataHandle {
            override fun decrypt(encrypted: String?): DecryptResult {
                Preconditions.checkNotOnMainThread()
                return kotlin.runCatching {
                    val json = JSONObject(encrypted)
                    val accountTb = json.optJSONArray("account_tb")
                        ?: return DecryptResult("$TAG account_tb is null")
                    Transforms.transformOldDb(accountTb.toString(), json.optJSONArray("second_tb")?.toString())
                }.getOrElse { DecryptResult("$TAG throwable is ${it.message}") }
            }

            override fun algorithm(): String {
                return TAG
            }
        }
    }

    override fun name(): String {
        return TAG
    }
}
