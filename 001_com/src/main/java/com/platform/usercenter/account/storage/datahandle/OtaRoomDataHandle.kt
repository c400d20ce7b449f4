package com.platform.usercenter.account.storage.datahandle

import androidx.annotation.WorkerThread
import com.platform.usercenter.tools.Preconditions
import org.json.JSONObject

private const val TAG = "OtaRoomDataHandle"

/**
 * Reads the Room tables' rows handed over as {"user_tb": [...], "second_tb": [...]}; the rows
 * are not encrypted as a whole, only the names inside them (see RoomAlgorithm).
 */
class OtaRoomDataHandle : IDataHandle {

    @WorkerThread
    override fun decrypt(encrypted: String?): DecryptResult {
        Preconditions.checkNotOnMainThread()
        return kotlin.runCatching {
            val json = JSONObject(encrypted)
            val userTb = json.optJSONArray("user_tb")
                ?: return DecryptResult("$TAG user_tb is null")
            Transforms.transformRoom(userTb.toString(), json.optJSONArray("second_tb")?.toString())
        }.getOrElse { DecryptResult("$TAG throwable is ${it.message}") }
    }

    override fun algorithm(): String {
        return TAG
    }
}
