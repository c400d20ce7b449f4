package com.platform.usercenter.account.storage.datahandle

import android.database.sqlite.SQLiteDatabase
import org.json.JSONObject

private const val TAG = "OtaRoomDataSource"

/**
 * The system-update copy of a database that already holds the Room tables user_tb and
 * secondary_token_tb.
 */
class OtaRoomDataSource(isDebug: Boolean, tempDb: String) : AbstractOtaDataSource(isDebug, tempDb) {

    // Empty when user_tb has no rows; the secondary tokens are optional.
    override fun transJson(dataBase: SQLiteDatabase): JSONObject {
        val jsonObject = JSONObject()
        readSql(dataBase, "select * from user_tb") { jsonObject.put("user_tb", it) }
        if (jsonObject.length() > 0) {
            readSql(dataBase, "select * from secondary_token_tb") { jsonObject.put("second_tb", it) }
        }
        return jsonObject
    }

    override fun getDataHandle(): IDataHandle {
        return OtaRoomDataHandle()
    }

    override fun name(): String {
        return TAG
    }
}
