package com.heytap.httpdns.serverHost

import callback.ActionCallback
import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * A DNS server address that the server listed for a preset host and region ([area]), kept until
 * [expiredTime] (milliseconds).
 */
@DbEntity(tableName = "server_host")
data class ServerHostInfo(
    @DbFiled var presetHost: String = "",
    @DbFiled var host: String = "",
    @DbFiled var scheme: String = "",
    @DbFiled var port: Int = 0,
    @DbFiled var carrier: String = "",
    @DbFiled var area: String = "",
    @DbFiled var weight: Int = 0,
    @DbFiled var expiredTime: Long = 0
) : ActionCallback {

    override fun weight(): Int = weight

    fun isMatched(presetHost: String?, region: String?): Boolean =
        this.presetHost == presetHost && area.equals(region, ignoreCase = true)

    fun isValid(): Boolean = host.isNotEmpty()

    fun isExpired(): Boolean = expiredTime < System.currentTimeMillis()
}
