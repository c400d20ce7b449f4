package com.heytap.httpdns.env

import android.content.Context
import android.content.SharedPreferences
import com.heytap.httpdns.HttpDnsCore
import common.HeyUnionCache
import com.heytap.common.Logger
import device.DeviceInfo2
import java.util.concurrent.ExecutorService

/**
 * Hosts persisted device state shared across HttpDns components.
 */
class DeviceResource(
    val context: Context,
    val logger: Logger,
    val prefs: SharedPreferences,
    val deviceInfo: DeviceInfo2,
    val ioExecutor: ExecutorService
) {
    private val tag = "DeviceResource"

    init {
        deviceInfo.addProvider {
            getTapGslbKey()
        }
    }

    fun saveTapGslbKey(value: String?) {
        // Null or empty values are ignored, so a stored key is never cleared here.
        if (value.isNullOrEmpty()) {
            return
        }
        logger.d(tag, "saveTapGslbKey value:$value")
        val oldValue = getTapGslbKey()
        // Both the header cache and prefs are written, and only when the key changes.
        if (value != oldValue) {
            headerCache?.store()?.put("TAP-GSLB-KEY", listOf(value))
            prefs.edit()?.run {
                putString("TAP-GSLB-KEY", value)
                commit()
            }
        }
    }

    fun getTapGslbKey(): String {
        val headers = headerCache?.loadOrGet {
            prefs.getString("TAP-GSLB-KEY", null)?.let { listOf(it) } ?: emptyList()
        }?.section("TAP-GSLB-KEY")?.values("TAP-GSLB-KEY")
        // An empty string means no key is stored.
        return if (headers.isNullOrEmpty()) "" else headers[0]
    }

    /**
     * This delegate is set up after the init block, so getTapGslbKey must not be called during
     * construction.
     */
    private val headerCache: HeyUnionCache<String>? by lazy {
        HttpDnsCore.getHeaderCache(ioExecutor)
    }
}
